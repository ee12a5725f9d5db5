package unnamed;

import android.content.Context;

/**
 * A ResultProvider that reports no availability and always returns a fixed result code.
 */
public final class ConstantResultProvider implements ResultProvider
{

	public final int resultCode;

	public ConstantResultProvider(int resultCode)
	{
		this.resultCode = resultCode;
	}



	@Override
	public final int checkAvailability(Context context, String providerAuthority, boolean connectToProvider)
	{
		// Always 0. The context, authority and connect flag are ignored.
		return 0;
	}

	@Override
	public final int getResultCode(Context context, String type)
	{
		// Returns the same code for every type.
		return resultCode;
	}
}
