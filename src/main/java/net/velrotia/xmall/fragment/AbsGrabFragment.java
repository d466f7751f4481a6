package net.velrotia.xmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.velrotia.xmall.bean.Grab;

/**
 * Base of the panes of a grabbed demand's screen: each shows the grab handed to it by newInstance,
 * and talks back to its screen through OnFragmentInteractionListener.
 */
public abstract class AbsGrabFragment extends Fragment {
    private static final String ARG_GRAB = "grab";

    protected Grab grab;
    protected Context context;
    protected OnFragmentInteractionListener mListener;

    protected static <T extends AbsGrabFragment> T addParams(T fragment, Grab grab) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GRAB, grab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            grab = (Grab) getArguments().getSerializable(ARG_GRAB);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * What the panes ask of their screen when the bidding time has run out.
     */
    public interface OnFragmentInteractionListener {
        /** Reloads the grab once; true when this call did the reload. */
        boolean timeOutReload();

        /** Whether the one reload has been used. */
        boolean isReview();

        /** Shows the current grab again in the panes. */
        void reView();
    }
}
