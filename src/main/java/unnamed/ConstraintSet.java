/*
 * Holds one view's constraint values in four state objects plus a map, sets their defaults in the
 * constructor, and can write them onto layout params or duplicate itself. applyTo copies the
 * params fields and margins into a ConstraintLayoutParams and ends with validate(). clone builds a
 * fresh instance and overwrites its defaults with this instance's values. viewId is public and
 * mutable while the four state references are final, so callers change values inside the state
 * objects rather than replacing them.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSet
{
	public final VisibilityState	visibility;
	public int						viewId;
	public final TransitionState	transition;
	public final ConstraintParams	params;
	public final TransformState		transform;
	/**
	 * Starts as an empty map in the constructor and is not read by applyTo.
	 */
	public HashMap					customValues;

	/**
	 * Integer fields mostly start at -1, params L through R at Integer.MIN_VALUE, and several
	 * floats at NaN. Fields not set here keep Java's zero, false or null defaults, for example
	 * params.b, params.c, params.h0, params.i0 and params.j0.
	 */
	public ConstraintSet()
	{
		VisibilityState visibility = new VisibilityState();
		visibility.a = 0;
		visibility.b = 0;
		visibility.c = 1.0F;
		visibility.d = Float.NaN;
		this.visibility = visibility;

		TransitionState transition = new TransitionState();
		transition.a = -1;
		transition.b = 0;
		transition.c = -1;
		transition.d = Float.NaN;
		transition.e = Float.NaN;
		transition.f = Float.NaN;
		transition.g = -1;
		transition.h = null;
		transition.i = -1;
		this.transition = transition;

		ConstraintParams params = new ConstraintParams();
		params.a = false;
		params.d = -1;
		params.e = -1;
		params.f = -1.0F;
		params.g = -1;
		params.h = -1;
		params.i = -1;
		params.j = -1;
		params.k = -1;
		params.l = -1;
		params.m = -1;
		params.n = -1;
		params.o = -1;
		params.p = -1;
		params.q = -1;
		params.r = -1;
		params.s = -1;
		params.t = -1;
		params.u = -1;
		params.v = 0.5F;
		params.w = 0.5F;
		params.x = null;
		params.y = -1;
		params.z = 0;
		params.A = 0.0F;
		params.B = -1;
		params.C = -1;
		params.D = -1;
		params.E = 0;
		params.F = 0;
		params.G = 0;
		params.H = 0;
		params.I = 0;
		params.J = 0;
		params.K = 0;
		// Of these seven Integer.MIN_VALUE fields, applyTo copies only M, O, P and Q.
		params.L = Integer.MIN_VALUE;
		params.M = Integer.MIN_VALUE;
		params.N = Integer.MIN_VALUE;
		params.O = Integer.MIN_VALUE;
		params.P = Integer.MIN_VALUE;
		params.Q = Integer.MIN_VALUE;
		params.R = Integer.MIN_VALUE;
		params.S = -1.0F;
		params.T = -1.0F;
		params.U = 0;
		params.V = 0;
		params.W = 0;
		params.X = 0;
		params.Y = -1;
		params.Z = -1;
		params.a0 = -1;
		params.b0 = -1;
		params.c0 = 1.0F;
		params.d0 = 1.0F;
		params.e0 = -1;
		params.f0 = 0;
		params.g0 = -1;
		params.k0 = false;
		params.l0 = false;
		params.m0 = true;
		params.n0 = 0;
		this.params = params;

		TransformState transform = new TransformState();
		transform.a = 0.0F;
		transform.b = 0.0F;
		transform.c = 0.0F;
		transform.d = 1.0F;
		transform.e = 1.0F;
		transform.f = Float.NaN;
		transform.g = Float.NaN;
		transform.h = -1;
		transform.i = 0.0F;
		transform.j = 0.0F;
		transform.k = 0.0F;
		transform.l = false;
		transform.m = 0.0F;
		this.transform = transform;

		this.customValues = new HashMap();
	}

	/**
	 * Copies params into layout by direct field assignment, and several pairs are crossed rather
	 * than matched by letter: params.Q goes to layout.z, params.P to layout.A, params.V to
	 * layout.J and params.U to layout.I. Keep each pairing intact when editing. width and height
	 * come from params.b and params.c.
	 */
	public final void applyTo(ConstraintLayoutParams layout)
	{
		ConstraintParams params = this.params;
		layout.d = params.g;
		layout.e = params.h;
		layout.f = params.i;
		layout.g = params.j;
		layout.h = params.k;
		layout.i = params.l;
		layout.j = params.m;
		layout.k = params.n;
		layout.l = params.o;
		layout.m = params.p;
		layout.n = params.q;
		layout.r = params.r;
		layout.s = params.s;
		layout.t = params.t;
		layout.u = params.u;
		layout.leftMargin = params.E;
		layout.rightMargin = params.F;
		layout.topMargin = params.G;
		layout.bottomMargin = params.H;
		layout.z = params.Q;
		layout.A = params.P;
		layout.w = params.M;
		layout.y = params.O;
		layout.D = params.v;
		layout.E = params.w;
		layout.o = params.y;
		layout.p = params.z;
		layout.q = params.A;
		layout.F = params.x;
		layout.S = params.B;
		layout.T = params.C;
		layout.H = params.S;
		layout.G = params.T;
		layout.J = params.V;
		layout.I = params.U;
		layout.V = params.k0;
		layout.W = params.l0;
		layout.K = params.W;
		layout.L = params.X;
		layout.O = params.Y;
		layout.P = params.Z;
		layout.M = params.a0;
		layout.N = params.b0;
		layout.Q = params.c0;
		layout.R = params.d0;
		layout.U = params.D;
		layout.c = params.f;
		layout.a = params.d;
		layout.b = params.e;
		layout.width = params.b;
		layout.height = params.c;

		// A null params.j0 leaves layout.X at whatever it already held, while the other
		// assignments in this method are unconditional.
		String constraintTag = params.j0;
		if (constraintTag != null)
			layout.X = constraintTag;
		layout.Y = params.n0;

		// Start and end margins go through the setters after the left and right margins are
		// assigned, and validate() runs only after every value is in place.
		layout.setMarginStart(this.params.J);
		layout.setMarginEnd(this.params.I);
		layout.validate();
	}

	/**
	 * Creates a new set with constructor defaults and then overwrites its fields from this
	 * instance.
	 */
	@Override
	public final Object clone()
	{
		ConstraintSet copy = new ConstraintSet();
		ConstraintParams targetParams = copy.params;
		// These getClass() calls have no effect beyond throwing if the reference is null.
		targetParams.getClass();
		ConstraintParams sourceParams = this.params;
		targetParams.a = sourceParams.a;
		targetParams.b = sourceParams.b;
		targetParams.c = sourceParams.c;
		targetParams.d = sourceParams.d;
		targetParams.e = sourceParams.e;
		targetParams.f = sourceParams.f;
		targetParams.g = sourceParams.g;
		targetParams.h = sourceParams.h;
		targetParams.i = sourceParams.i;
		targetParams.j = sourceParams.j;
		targetParams.k = sourceParams.k;
		targetParams.l = sourceParams.l;
		targetParams.m = sourceParams.m;
		targetParams.n = sourceParams.n;
		targetParams.o = sourceParams.o;
		targetParams.p = sourceParams.p;
		targetParams.q = sourceParams.q;
		targetParams.r = sourceParams.r;
		targetParams.s = sourceParams.s;
		targetParams.t = sourceParams.t;
		targetParams.u = sourceParams.u;
		targetParams.v = sourceParams.v;
		targetParams.w = sourceParams.w;
		targetParams.x = sourceParams.x;
		targetParams.y = sourceParams.y;
		targetParams.z = sourceParams.z;
		targetParams.A = sourceParams.A;
		targetParams.B = sourceParams.B;
		targetParams.C = sourceParams.C;
		targetParams.D = sourceParams.D;
		targetParams.E = sourceParams.E;
		targetParams.F = sourceParams.F;
		targetParams.G = sourceParams.G;
		targetParams.H = sourceParams.H;
		targetParams.I = sourceParams.I;
		targetParams.J = sourceParams.J;
		targetParams.K = sourceParams.K;
		targetParams.L = sourceParams.L;
		targetParams.M = sourceParams.M;
		targetParams.N = sourceParams.N;
		targetParams.O = sourceParams.O;
		targetParams.P = sourceParams.P;
		targetParams.Q = sourceParams.Q;
		targetParams.R = sourceParams.R;
		targetParams.S = sourceParams.S;
		targetParams.T = sourceParams.T;
		targetParams.U = sourceParams.U;
		targetParams.V = sourceParams.V;
		targetParams.W = sourceParams.W;
		targetParams.X = sourceParams.X;
		targetParams.Y = sourceParams.Y;
		targetParams.Z = sourceParams.Z;
		targetParams.a0 = sourceParams.a0;
		targetParams.b0 = sourceParams.b0;
		targetParams.c0 = sourceParams.c0;
		targetParams.d0 = sourceParams.d0;
		targetParams.e0 = sourceParams.e0;
		targetParams.f0 = sourceParams.f0;
		targetParams.g0 = sourceParams.g0;
		targetParams.j0 = sourceParams.j0;
		// The int array is copied with Arrays.copyOf, so the clone and the original never share
		// it, and a null array stays null. Other reference fields such as j0 and x are assigned
		// directly, so both sets point at the same objects.
		int[] referredIds = sourceParams.h0;
		if (referredIds != null)
			targetParams.h0 = Arrays.copyOf(referredIds, referredIds.length);
		else
			targetParams.h0 = null;
		targetParams.i0 = sourceParams.i0;
		targetParams.k0 = sourceParams.k0;
		targetParams.l0 = sourceParams.l0;
		targetParams.m0 = sourceParams.m0;
		targetParams.n0 = sourceParams.n0;
		TransitionState targetTransition = copy.transition;
		targetTransition.getClass();
		TransitionState sourceTransition = this.transition;
		sourceTransition.getClass();
		targetTransition.a = sourceTransition.a;
		targetTransition.c = sourceTransition.c;
		targetTransition.e = sourceTransition.e;
		targetTransition.d = sourceTransition.d;
		VisibilityState sourceVisibility = this.visibility;
		int visibility = sourceVisibility.a;
		VisibilityState targetVisibility = copy.visibility;
		targetVisibility.a = visibility;
		targetVisibility.c = sourceVisibility.c;
		targetVisibility.d = sourceVisibility.d;
		targetVisibility.b = sourceVisibility.b;
		TransformState targetTransform = copy.transform;
		targetTransform.getClass();
		TransformState sourceTransform = this.transform;
		sourceTransform.getClass();
		targetTransform.a = sourceTransform.a;
		targetTransform.b = sourceTransform.b;
		targetTransform.c = sourceTransform.c;
		targetTransform.d = sourceTransform.d;
		targetTransform.e = sourceTransform.e;
		targetTransform.f = sourceTransform.f;
		targetTransform.g = sourceTransform.g;
		targetTransform.h = sourceTransform.h;
		targetTransform.i = sourceTransform.i;
		targetTransform.j = sourceTransform.j;
		targetTransform.k = sourceTransform.k;
		targetTransform.l = sourceTransform.l;
		targetTransform.m = sourceTransform.m;
		copy.viewId = this.viewId;
		return copy;
	}
}
