package CTOS;

import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Looks up a named system service through the hidden ServiceManager by reflection and keeps the
 * last binder it found.
 */
public class CtBinder {
	private final String TAG = "CtBinder";
	private final String Version = "0.0.1";

	private IBinder binder = null;

	public CtBinder() 
	{
		Log.i(TAG, "VR_" + Version);
	}

	public IBinder getBinder() 
	{
		return binder;
	}

	/**
	 * Polls once a second for at most timeout tries, then makes one final attempt, so timeout 0
	 * means a single attempt and timeout 3 means up to four attempts. An interrupt ends the polling
	 * early and stays set for the caller.
	 */
	public int getAPIService(String name, int timeout) 
	{
		for (int con = 0; con < timeout; con++) 
		{
			if (0 == getAPIService(name)) 
			{
				return 0;
			} else 
			{
				try 
				{
					Thread.sleep(1000);
				} catch (InterruptedException e) 
				{
					Thread.currentThread().interrupt();
					break;
				}
			}
		}

		return getAPIService(name);
	}

	private int getAPIService(String name) 
	{
		try 
		{
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			Method getService = serviceManagerClass.getMethod("getService", String.class);

			// The binder is only overwritten when lookup succeeds without an exception, so a
			// failed retry still reports success if an earlier call found one.
			binder = (IBinder) getService.invoke(null, name);
		} catch (Exception e) 
		{
			Log.d(TAG, e.toString());
		}

		if (binder != null) 
		{
			Log.d(TAG, "Find binder " + name);
			return 0;
		} else 
		{
			Log.d(TAG, "Service is null " + name);
			return -1;
		}
	}

}
