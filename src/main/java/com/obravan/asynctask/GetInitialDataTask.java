/*
 * Fetches startup JSON off the main thread from the URL given as the first execute argument. Back
 * on the main thread it parses that JSON into tab items, hides the splash progress bar, hands the
 * list to MainTabStyled and closes the current activity. Any failure, including a null response,
 * ends in a non-cancellable alert whose OK button finishes the activity. The parser created in
 * doInBackground is reused in onPostExecute, so the two steps share that field.
 */
package com.obravan.asynctask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obravan.context.MainTabStyled;
import com.obravan.context.R;
import com.obravan.models.BaseTabItem;
import com.obravan.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetInitialDataTask extends AsyncTask<String, ProgressUpdateInfo, JSONObject> {
	
	protected TextView mProgressMessage;
	private JSONParser parser;
	private boolean mShowedError = false;
	private Activity ownerActivity;
	
	public GetInitialDataTask(Activity owner){
		this.ownerActivity = owner;
	}
	
	/**
	 * Failures while setting the text are logged and swallowed, so a progress update cannot end
	 * the task.
	 */
	protected void updateProgress(String pProgressMsg) {
        try {
            mProgressMessage.setText(pProgressMsg);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error updating video status!", e);
        }
    }
	
	@Override
	protected JSONObject doInBackground(String... pParams) {
		// Stays null when the task is cancelled or the fetch throws, and onPostExecute treats null
		// as an error.
		JSONObject lResult = null;
        try {
            if (isCancelled()) {
                return lResult;
            }

            publishProgress(new ProgressUpdateInfo("Initial"));
                        
            parser = new JSONParser();            
            String api_url = pParams[0];
            
            JSONObject jsonObj = parser.getJSONFromUrl(api_url);
            if (!isCancelled()) {
                lResult = jsonObj;
            }
                        
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
        }
        
        return lResult;
	}
	
	@Override
	protected void onPostExecute(JSONObject pResult) {
		super.onPostExecute(pResult);
        try {
            if (isCancelled()) {
                return;
            }

            if (pResult == null) {
                // Thrown only to reach the catch below, so a missing response shows the same alert
                // as a parse failure.
                throw new RuntimeException("Invalid NULL Url.");
            }

            ArrayList<BaseTabItem> initialdata = parser.parseInitialDataFromJSON(pResult);
            
            ((ProgressBar)this.ownerActivity.findViewById(R.id.progressBar_splash)).setVisibility(View.GONE);
            
            Intent intent = new Intent(this.ownerActivity.getApplicationContext(), MainTabStyled.class);
            // The list travels as a Serializable extra under the key "data", so its items must be
            // serializable for the intent to be delivered.
            intent.putExtra("data", initialdata);
            this.ownerActivity.startActivity(intent);            
            // Finishing after starting the next activity takes this one off the back stack.
            this.ownerActivity.finish();
            
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error get playlist!", e);
            if (!mShowedError) {
                showErrorAlert();
            }
        }
	}
	
	protected void showErrorAlert() {
        try {
            AlertDialog.Builder lBuilder = new AlertDialog.Builder(this.ownerActivity);
            lBuilder.setTitle("Network corrupt");
            lBuilder.setCancelable(false);
            lBuilder.setMessage("Please double check your internet network. Then try again.");
            lBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface pDialog, int pWhich) {
                	ownerActivity.finish();
                }
            });

            AlertDialog lDialog = lBuilder.create();

            lDialog.show();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Problem showing error dialog.", e);
        }
    }
	
	@Override
    protected void onProgressUpdate(ProgressUpdateInfo... pValues) {
        super.onProgressUpdate(pValues);
        
        // Only the first value is shown, because doInBackground publishes one message per call.
        updateProgress(pValues[0].mMsg);
        
    }
}
