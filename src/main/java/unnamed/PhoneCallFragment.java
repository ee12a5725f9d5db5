/*
 * Screen for a call that shows caller name, number, photo and a call-type icon ringed in green, or
 * in red for type 3. refresh fills the views, builds the ring backgrounds and starts a repeating
 * pulse on a second circle view. The pulse is cancelled and hidden when the fragment is hidden or
 * its view is destroyed. A left tap or left swipe ends the call. A right swipe tries to answer,
 * while a right tap answers only when callType is 2 and ends the call otherwise; answering needs
 * the answer-calls permission.
 */
package unnamed;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public class PhoneCallFragment extends BaseFragment {
    public ImageView callTypeIcon;
    public TextView callTypeLabel, contactNameView, phoneNumberView;
    public ImageView contactPhotoView;
    public View pulseView;
    public String callTypeText = "";
    public String contactNameText = "";
    public String phoneNumberText = "";
    public Bitmap contactPhoto = null;
    /**
     * Starts at 2, the value for which a right tap answers. 3 selects the red ring and outgoing
     * icon; any other value gives the green ring and incoming icon.
     */
    public int callType = 2;
    /**
     * The running pulse set, or null when none is running; kept so a restart or hide can cancel
     * it.
     */
    public AnimatorSet pulseAnimator = null;

    {
        screenId = 6;
        title = "";
    }

    public final void startPulseAnimation() {
        // Cancels any earlier set first, so repeated refreshes never stack animators on the same
        // view.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Reset to the starting values, so a pulse cancelled mid-cycle restarts from the same
        // frame.
        pulseView.setScaleX(1f);
        pulseView.setScaleY(1f);
        pulseView.setAlpha(0.9f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 1f, 1.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 1f, 1.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseView, "alpha", 0.9f, 0f);
        // All three share a duration, infinite restart and interpolator, so they stay in step.
        // Each 1.4 s cycle grows the ring to 1.6 times its size while fading it from 0.9 to 0.
        for (ObjectAnimator oa : new ObjectAnimator[]{scaleX, scaleY, alpha}) {
            oa.setDuration(1400);
            oa.setRepeatCount(ObjectAnimator.INFINITE);
            oa.setRepeatMode(ObjectAnimator.RESTART);
            oa.setInterpolator(new DecelerateInterpolator());
        }
        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY, alpha);
        pulseAnimator.start();
    }

    @Override
    public final void onNextClick()
    {
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        TelecomManager telecomManager = (TelecomManager)activity.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            return;
        }if(AndroidUtils.checkPermission(activity, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
            telecomManager.acceptRingingCall();
        }
    }

    @Override
    public final void onPrevClick()
    {
        MainActivity activity = (MainActivity)getActivity();
        if (activity == null) {
            return;
        }
        activity.endCall();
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
        if(x<=(rect.right-rect.left)/2.0f)onPrevClick();
        else{
            // A right tap answers only for type 2; for any other type, both halves end the call.
            if (callType == 2)onNextClick();
            else onPrevClick();
        }
    }

    @Override
    public final void onHiddenChanged(boolean visible) {
        // The framework passes true when the fragment becomes hidden, so here visible is true
        // while the fragment is hidden.
        super.onHiddenChanged(visible);
        // true stops and hides the pulse. false restarts it, but only when rootView is non-null.
        if (visible) {
            if(pulseAnimator != null) {
                pulseAnimator.cancel();
                pulseAnimator = null;
            }
            if(pulseView!=null)pulseView.setAlpha(0f);
        } else if (rootView != null) {
            startPulseAnimation();
        }
    }

    @Override
    public final void refresh()
    {
        // Stops here while isViewReady reports false, leaving the stored texts for a later
        // refresh.
        if (!isViewReady()) return;
        callTypeLabel.setText(callTypeText);
        contactNameView.setText(contactNameText);
        phoneNumberView.setText(phoneNumberText);
        contactPhotoView.setImageBitmap(contactPhoto);
        int color = (callType == 3) ?  requireContext().getColor(R.color.main_color_red) :  requireContext().getColor(R.color.main_color_green);
        // 3 dp converted to pixels and truncated; for example, density 2.625 gives 7.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A transparent fill leaves only the stroke drawn.
        circle.setColor(Color.TRANSPARENT);
        circle.setStroke(strokeWidth, color);
        callTypeIcon.setBackground(circle);
        callTypeIcon.setImageResource((callType == 3) ? R.drawable.ic_outgoing_call : R.drawable.ic_incoming_call);
        callTypeIcon.post(new RunnableTask(14,this));
        // 2.5 dp, truncated the same way; for example, density 2.0 gives 5.
        int pulseStroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        GradientDrawable pulseCircle = new GradientDrawable();
        pulseCircle.setShape(GradientDrawable.OVAL);
        pulseCircle.setColor(Color.TRANSPARENT);
        pulseCircle.setStroke(pulseStroke, color);
        pulseView.setBackground(pulseCircle);
        // Every refresh restarts the pulse, and startPulseAnimation cancels the earlier set first.
        startPulseAnimation();
    }

    @Override
    public final void onDestroyView()
    {
        // Nulled after cancelling, so a later start or onHiddenChanged(true) finds no stale set to cancel.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (pulseView != null) {
            // Alpha 0 hides the ring, which the cancelled pulse may have left at any frame.
            pulseView.setAlpha(0f);
        }
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View container = layoutInflater.inflate(R.layout.view_phone_call, viewGroup, false);
        container.setOnTouchListener(this.touchListener);
        callTypeIcon = container.findViewById(R.id.calltype);
        pulseView = container.findViewById(R.id.calltype_pulse);
        callTypeLabel = container.findViewById(R.id.calltype_label);
        contactNameView = container.findViewById(R.id.contactname);
        phoneNumberView = container.findViewById(R.id.phonenumber);
        contactPhotoView = container.findViewById(R.id.image);
        callTypeLabel.setText("");
        contactNameView.setText("");
        phoneNumberView.setText("");
        // Resource 0 clears the image until refresh sets the photo.
        contactPhotoView.setImageResource(0);
        return container;
    }
}
