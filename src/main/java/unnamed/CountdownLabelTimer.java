/*
 * Counts down from just under six seconds and rewrites a label every 200 ms with the prefix and
 * the whole seconds left. At the end it leaves the current screen and dials the prefix.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;

import java.util.Locale;

public final class CountdownLabelTimer extends CountDownTimer
{
    public final ContactSelection host;
    public final TextView label;
    public final String prefix;

    public CountdownLabelTimer(ContactSelection host, TextView label, String prefix)
    {
        // Starting at 5900 ms, the first tick truncates 5900/1000 to 5 and ticks under 1000 ms
        // show 0.
        super(5900L, 200L);
        this.host = host;
        this.label = label;
        this.prefix = prefix;
    }

    @Override
    public final void onFinish()
    {
        MainActivity activity = host.getHostActivity();
        activity.popBackStackScreen();

        activity.dialNumber(prefix);
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        int secondsRemaining = (int)(millisUntilFinished / 1000L);

        Object[] args = new Object[2];
        args[0] = this.prefix;
        args[1] = secondsRemaining;
        String text = String.format(Locale.getDefault(), "%s (%d)", args);
        label.setText(text);
    }
}
