/*
 * Screen that shows one queued message's sender and text, driven by wheel, swipe and tap input.
 * refresh fills the views, posts an immediate scroll action and reschedules a delayed one on the
 * handler; the delayed one is cancelled on pause and before moving on. showNextNotification takes
 * the head of the activity's pending-message list and hands it to the activity. While more
 * messages remain it rearms a five-second flush task, and when the list is empty it pops the
 * screen. Left input starts a voice reply and right input advances.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.ArrayList;

public class MessageNotificationFragment extends BaseFragment {
    public TextView senderView, messageView;
    public ScrollView scrollView;
    public String senderText = "";
    public String messageText = "";
    /** The shown message's reply action in NotificationService (REPLY_WHATSAPP). */
    public String uuid;
    /**
     * Delay for the shared scrollRunnable posted by refresh; 0 runs it as soon as the handler
     * reaches it.
     */
    public int scrollDelayMillis = 0;
    public final Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks cancels exactly what refresh posted. The other
     * ScrollRunnable modes are created fresh on each call.
     */
    public final ScrollRunnable scrollRunnable = new ScrollRunnable(this, 0);

    /**
     * Passed to the activity with each next message. When true, emptying the queue also moves the
     * task to the background.
     */
    public boolean backApp = false;

    {
        screenId = 18;
        title = "";
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public final void onWheelUpClick()
    {
        scheduleScroll();
    }

    @Override
    public final void onNextClick()
    {
        handler.removeCallbacks(scrollRunnable);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).stopSpeaking();
        }
        showNextNotification();
    }

    @Override
    public final void onPrevClick()
    {
        handler.removeCallbacks(scrollRunnable);
        if (getActivity() != null) {
            ((MainActivity)getActivity()).stopSpeaking();
            ((MainActivity)getActivity()).startVoiceCommand(getString(R.string.Say_message),"Whatsapp respuesta", false);
        }
    }

    @Override
    public final void onSwipeLeft()
    {
        onPrevClick();
    }

    @Override
    public final void onSwipeRight()
    {
        onNextClick();
    }

    @Override
    public final void onViewClick(View v, float x)
    {
        Rect rect = new Rect();
        if(rootView == null)return;
        rootView.getHitRect(rect);
        // The left half of the view's width, midpoint included, replies and the right half
        // advances. For example, with a width of 800, x=400 replies and x=401 advances.
        if(x<=(rect.right-rect.left)/2.0f)onPrevClick();
        else onNextClick();
    }

    @Override
    public final void refresh()
    {
        senderView.setText(senderText);
        messageView.setText(messageText);
        if(scrollView!=null)scrollView.post(new ScrollRunnable(this, 1));
        // Removed before posting again, so repeated refreshes leave only one delayed run pending.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, scrollDelayMillis);
    }

    public final void dismissCurrent()
    {
        scrollView.post(new ScrollRunnable(this, 3));
    }

    public final void scheduleScroll()
    {
        scrollView.post(new ScrollRunnable(this, 2));
    }

    public final void showNextNotification()
    {
        handler.removeCallbacks(scrollRunnable);
        if ((getActivity() != null)){
            MainActivity activity = ((MainActivity)getActivity());
            boolean backApp = this.backApp;
            DelayedMainTask task = activity.queueFlushTask;
            Handler handler = activity.handler;
            ArrayList<QueuedMessage> list = activity.pendingMessages;
            // An empty list closes the screen. Otherwise the head is removed before it is handled,
            // so it is not shown twice.
            if(!list.isEmpty()){
                QueuedMessage message= list.get(0);
                list.remove(0);
                if(!list.isEmpty()){
                    // Rearms the flush task 5000 ms ahead, but only when messages remain after
                    // this one.
                    handler.removeCallbacks(task);
                    handler.postDelayed(task, 5000);
                }
                activity.handleWhatsappMessage(message, true, backApp);
            }else{
                handler.removeCallbacks(task);
                activity.popBackStackScreen();
                // Only the empty-queue path can send the app to the background.
                if(backApp)activity.moveTaskToBack(true);
            }
        }
    }

    @Override
    public final void onWheelDownClick()
    {
        dismissCurrent();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View container = layoutInflater.inflate(R.layout.view_message_notification, viewGroup, false);
        container.setOnTouchListener(this.touchListener);
        senderView = container.findViewById(R.id.messageSender);
        messageView = container.findViewById(R.id.message);
        scrollView = container.findViewById(R.id.scrollMessage);
        // The scroll view gets the same touch listener, so touches over the message text also
        // reach it.
        if(scrollView!=null)scrollView.setOnTouchListener(this.touchListener);
        senderView.setText("");
        messageView.setText("");
        return container;
    }
}
