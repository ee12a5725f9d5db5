/*
 * Receives the outcome of a gesture that the accessibility service dispatched and passes both
 * callbacks to the base implementation. Anything thrown there goes to the service's logError,
 * labelled with the callback name, so no error escapes.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import com.lorbevo.motomedialink.services.AccessibilityService361;

public final class GestureResultLogger extends AccessibilityService.GestureResultCallback
{

	public final AccessibilityService361 service;

	public GestureResultLogger(AccessibilityService361 service)
	{
		super();
		this.service = service;
	}


	@Override
	public final void onCancelled(GestureDescription gestureDescription)
	{
		try
		{
			super.onCancelled(gestureDescription);
		}
		catch (Throwable t)
		{
			service.logError("GestureResultCallback.onCancelled", t);
		}
	}

	@Override
	public final void onCompleted(GestureDescription gestureDescription)
	{
		try
		{
			super.onCompleted(gestureDescription);
		}
		catch (Throwable t)
		{
			service.logError("GestureResultCallback.onCompleted", t);
		}
	}
}
