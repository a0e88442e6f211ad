/*
 * Backs a video list. Each row reuses the recycled view if one is given, or else inflates
 * video_list_row. It then fills the name, description and thumbnail from the BaseVideo at that
 * position. getItem returns the BaseVideo itself, so a click handler can pass it on whole.
 */
package com.obravan.youtubeplayer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obravan.context.R;
import com.obravan.models.BaseVideo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of a video list: thumbnail, name and description. The items are the videos themselves.
 */
public class YoutubeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BaseVideo> videos;

	public YoutubeAdapter(Activity activity, ArrayList<BaseVideo> videos) {
		this.inflater = LayoutInflater.from(activity);
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row still shows another video's content, so every field below is set on each
		// call, not only after inflating.
		if (row == null) {
			row = inflater.inflate(R.layout.video_list_row, parent, false);
		}
		BaseVideo video = videos.get(position);
		((TextView) row.findViewById(R.id.name)).setText(video.getName());
		((TextView) row.findViewById(R.id.description)).setText(video.getDescription());
		// The shared ImageLoader has to be initialised before this runs. It loads the thumbnail
		// asynchronously into the row's ImageView.
		ImageLoader.getInstance().displayImage(video.getThumbnail(), (ImageView) row.findViewById(R.id.thumbnail));
		return row;
	}
}
