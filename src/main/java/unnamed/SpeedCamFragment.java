/*
 * Screen for an approaching speed camera. It shows the distance in a colour set by how near the
 * camera is, a description, a sign icon chosen from the camera type, and a radar image with a dot
 * placed from distance and bearing. Callers fill the public fields and refresh redraws everything
 * from them. onScreenStart refreshes, and a view click or OK leaves through the activity's
 * navigation-leave call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Objects;

public class SpeedCamFragment extends BaseFragment {

	public int signType;
	public int speed;
	public String description = "";
	/**
	 * Distance in metres. It is shown with an "m" suffix and also scales the radar dot.
	 */
	public int distance;
	/**
	 * Bearing in degrees: 0 places the dot straight up from the radar's bottom centre, and values
	 * grow clockwise.
	 */
	public int bearing;
	public boolean radarEnabled;

	public SpeedCamFragment() {
		screenId = 21;
		title = "";
	}

	@Override
	public final void onViewClick(View view, float x) {
		leaveScreen();
	}
	
	public final void leaveScreen() {
		MainActivity activity = (MainActivity)getActivity();
		if (activity == null) {
			return;
		}
		activity.leaveNavigationScreen();
	}
	
	@Override
	public final void onOkClick() {
		leaveScreen();
	}
	
	@Override
	public final void onScreenStart() {
		refresh();
	}

	@Override
	public final void refresh() {
		View view = rootView;
		// Nothing is drawn before the view exists.
		if (view == null)
			return;
		
		TextView distanceView = view.findViewById(R.id.distance);
		distanceView.setText(distance + "m");
		// Over 250 m is green, 100 to 250 m is orange and under 100 m is red, so 100 is orange and
		// 99 is red.
		if (distance > 250) {
			distanceView.setTextColor(requireContext().getColor(R.color.main_color_green));
		} else if (distance >= 100) {
			distanceView.setTextColor(requireContext().getColor(R.color.main_color_orange));
		} else {
			distanceView.setTextColor(requireContext().getColor(R.color.main_color_red));
		}
		TextView descriptionView = view.findViewById(R.id.description);
		descriptionView.setText(description + "");
		
		ImageView sign = view.findViewById(R.id.sign);
		Drawable signDrawable = null;
		// Determine label from speed cameras list
		String label = java.util.Optional.ofNullable(SpeedCameraTypes.cameraTypes.stream().filter(e -> e.typeId == signType).findFirst().orElse(null))
			.map(candidate -> Objects.requireNonNullElseGet(candidate.label, () -> String.valueOf(speed)))
			.orElse("");
		// The label is the matching camera type's label, or the speed as text when that label is
		// null, or empty when no type matches signType. Known codes get a fixed icon.
		if ("TU".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_tunnel);
		} else if ("CC".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_cc);
		} else if ("APR".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_apr);
		} else if ("SE".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_se);
		} else if ("FV".equals(label) || "CV".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_fv);
		} else if ("IT".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_it);
		} else if ("FT".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_ft);
		} else if ("TI".equals(label)) {
			signDrawable = requireContext().getDrawable(R.drawable.ic_speedcam_ti);
		} else {
			// Any other label, including a speed, is painted onto the limit sign in bold black
			// text, sized at half the bitmap's smaller side.
			Bitmap baseBitmap = AndroidUtils.toBitmap(requireContext().getDrawable(R.drawable.ic_speedcam_limit));
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
			paint.setTypeface(boldTypeface);
			float textSize = Math.min(baseBitmap.getWidth(), baseBitmap.getHeight()) * 0.5f;
			paint.setTextSize(textSize);
			float maxWidth = baseBitmap.getWidth() * 0.8f;
			float textWidth = paint.measureText(label);
			if (textWidth > maxWidth) {
				// Shrinks the text to fit 80% of the width. For a 100x100 bitmap the size starts
				// at 50 and maxWidth is 80, so text measuring 120 is resized to 50*80/120, about
				// 33.3.
				paint.setTextSize(textSize * maxWidth / textWidth);
				textWidth = paint.measureText(label);
			}
			Canvas tempCanvas = new Canvas(baseBitmap);
			float x = (tempCanvas.getWidth() - textWidth) / 2f;
			Paint.FontMetrics metrics = paint.getFontMetrics();
			// Shifting the baseline by half of ascent plus descent centres the glyphs on the
			// bitmap's vertical middle.
			float offsetY = tempCanvas.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
			tempCanvas.drawText(label, x, offsetY, paint);
			signDrawable = new BitmapDrawable(getResources(), baseBitmap);
		}
		
		sign.setImageDrawable(signDrawable);
		
		ImageView radar = view.findViewById(R.id.radar);
	    Bitmap baseBitmap = AndroidUtils.toBitmap(requireContext().getDrawable(R.drawable.radar));
	    Canvas tempCanvas = new Canvas(baseBitmap);
	    
	    Paint pt = new Paint();
		pt.setStyle(Paint.Style.FILL);
		pt.setColor(Color.WHITE);
		
		double angle = Math.toRadians(bearing);
	    int height = baseBitmap.getHeight();
	    int width = baseBitmap.getWidth();
	    
	    // The full bitmap height stands for 500 m. For example, on a 400 px tall radar a camera
	    // 250 m away lands 200 px from the origin.
	    double ptDistance = height / 500f * distance;
	    float pointRadius = getResources().getDimension(R.dimen.speed_cam_radar_point_radius);
	    
	    float dx = (float) Math.round(Math.sin(angle) * ptDistance);
	    float dy = (float) Math.round(Math.cos(angle) * ptDistance);
	    
		// The origin is the bottom centre. At bearing 90 the dot moves right by ptDistance and
		// stays on the bottom edge.
		float x = width / 2f + dx;
		float y = height - dy;
		
		tempCanvas.drawCircle(x, y, pointRadius, pt);
		
		radar.setImageDrawable(new BitmapDrawable(getResources(), baseBitmap));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.view_speedcam, container, false);
        // Touches anywhere on the view go to the base fragment's touchListener.
        view.setOnTouchListener(touchListener);
        return view;
	}

}
