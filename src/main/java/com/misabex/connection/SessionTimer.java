package com.misabex.connection;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

/**
 * Implements the session timer, i.e. log out of the application after this
 * duration.
 */
public final class SessionTimer extends CountDownTimer {

    /**
     * Reference to the current activity.
     */
    private MainActivity activity;

    /**
     * Constructs the timer. The timer always runs for 15 minutes with a one
     * second interval; the given duration and interval are not used.
     *
     * @param activity Current activity
     * @param duration Duration (unused)
     * @param interval Interval (unused)
     */
    public SessionTimer(final MainActivity activity, final long duration, final long interval) {
        // The passed duration and interval are ignored: 15 * 60 * 1000 = 900000 ms with a 1000 ms
        // interval, so about 900 ticks before onFinish.
        super(15 * 60 * 1000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    	// Called once the full 15 minutes run out without cancel(); it clears the default
    	// preferences, then returns the user to the login screen.
    	SharedPreferences sharedPref = PreferenceManager
		        .getDefaultSharedPreferences(activity.getApplicationContext());
    	SharedPreferences.Editor sharedPrefEdit = sharedPref.edit(); 
    	sharedPrefEdit.clear();
    	sharedPrefEdit.commit();
    	
    	
    	// clearing cached data
    	sharedPref.edit().remove("newTechlist").commit();
    	// Each key is removed and committed on its own, one synchronous write per key on the main
    	// thread; keys come in pairs, with and without a leading n.
    	sharedPref.edit().remove("DetailsAct").commit();
    	sharedPref.edit().remove("newDetailsAct").commit();
    	sharedPref.edit().remove("GalMain").commit();
    	sharedPref.edit().remove("nGalMainew").commit();
    	sharedPref.edit().remove("cluster").commit();
    	sharedPref.edit().remove("ncluster").commit();
    	sharedPref.edit().remove("clus").commit();
    	sharedPref.edit().remove("nclus").commit();
    	sharedPref.edit().remove("clusterGra").commit();
    	sharedPref.edit().remove("nclusterGra").commit();
    	sharedPref.edit().remove("ClusterGraphA").commit();
    	sharedPref.edit().remove("nClusterGraphA").commit();
    	sharedPref.edit().remove("CSalesGA").commit();
    	sharedPref.edit().remove("nCSalesGA").commit();
    	sharedPref.edit().remove("DeliverMTW").commit();
    	sharedPref.edit().remove("nDeliverMTW").commit();
    	sharedPref.edit().remove("DeMT2").commit();
    	sharedPref.edit().remove("nDeMT2").commit();
    	sharedPref.edit().remove("DelMT3").commit();
    	sharedPref.edit().remove("nDelMT3").commit();
    	sharedPref.edit().remove("DelMT4").commit();
    	sharedPref.edit().remove("nDelMT4").commit();
    	sharedPref.edit().remove("DeliveryMT").commit();
    	sharedPref.edit().remove("nDeliveryMT").commit();
    	sharedPref.edit().remove("Ebit").commit();
    	sharedPref.edit().remove("nEbit").commit();
    	sharedPref.edit().remove("Ebit").commit();
    	sharedPref.edit().remove("nEbit").commit();
    	sharedPref.edit().remove("IDUDe").commit();
    	sharedPref.edit().remove("nIDUDe").commit();
    	sharedPref.edit().remove("IDUwise").commit();
    	sharedPref.edit().remove("nIDUwise").commit();
    	sharedPref.edit().remove("PBIT2").commit();
    	sharedPref.edit().remove("nPBIT2").commit();
    	sharedPref.edit().remove("PDIU").commit();
    	sharedPref.edit().remove("nPDIU").commit();
    	sharedPref.edit().remove("PWSG").commit();
    	sharedPref.edit().remove("nPWSG").commit();
    	sharedPref.edit().remove("PWSG2").commit();
    	sharedPref.edit().remove("nPWSG2").commit();
            	
    	// Login is started before this activity finishes, so the user lands on it instead of on
    	// the screen underneath.
    	Intent intent = new Intent(activity.getApplicationContext(), Login.class);
        activity.startActivity(intent);
        // MainActivity.sessionTimer must be non-null here, or this throws before finish() is reached.
        MainActivity.sessionTimer.cancel();
        activity.finish();
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
