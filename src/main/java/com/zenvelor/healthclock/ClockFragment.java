/*
 * Drives the animated clock screen. Once the fragment starts, three runnables on one Handler
 * reschedule themselves: the time refreshes every 10 s, the bird bitmaps swap every second, and
 * the description lines cycle every 5 s, until onFragmentStop removes all three. The time runnable
 * swaps the text array and the clock image only when the hour changes, and the description
 * runnable reads that array. Twelve flower buttons show a highlight image while pressed and open
 * the channel detail activity with their tag as the clock index. An event dialog keeps appearing
 * on each start until it is confirmed.
 */
package com.zenvelor.healthclock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenvelor.healthclock.common.BaseFragment;
import com.zenvelor.healthclock.common.ClockItem;
import com.zenvelor.healthclock.common.HCCommon;
import com.zenvelor.healthclock.common.HCPreferenceHandler;
import com.zenvelor.healthclock.common.HCUICommon;
import com.zenvelor.healthclock.common.LanguageHandler;
import com.zenvelor.healthclock.common.ViewHolder;

public class ClockFragment extends BaseFragment implements DialogInterface.OnClickListener {

    /**
     * The index each button passes on comes from its tag, not from its position in this array.
     */
    private static final int[] buttonIds = {
            R.id.flower_button1, R.id.flower_button2, R.id.flower_button3,
            R.id.flower_button4, R.id.flower_button5, R.id.flower_button6,
            R.id.flower_button7, R.id.flower_button8, R.id.flower_button9,
            R.id.flower_button10, R.id.flower_button11, R.id.flower_button12};

    private final ViewHolder viewHolder = new ViewHolder();

    /**
     * All three runnables are posted to this one Handler, so they run one at a time on its looper
     * thread and share the fields below without locking.
     */
    private final Handler handler = new Handler();

    private int currHour;
    private int lastHour;

    /**
     * Null until the first hourly refresh; descriptionRunnable skips its update while it is null.
     */
    private String[] textArray;
    private int textIndex;

    /**
     * Picks which bird bitmap the next tick shows. It starts false, so the first tick shows
     * birdBitmap2, replacing the birdBitmap1 set during initialization.
     */
    private boolean birdFlag;
    private Bitmap birdBitmap1;
    private Bitmap birdBitmap2;

    private final Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            currHour = HCCommon.getCurrentHour24();

            // Refresh the description texts and clock image only when the hour changes
            if (lastHour != currHour) {
                lastHour = currHour;

                textArray = HCUICommon.getTextDescription(getActivity(),
                        ClockItem.getCurrClockIndex(currHour));
                // Resetting to 0 starts the new hour's array at its first line and keeps the index
                // inside the new array's length.
                textIndex = 0;

                viewHolder.setImageBitmap(R.id.now_imageview,
                        HCUICommon.currClockImageDrawableId(currHour));
            }

            String text = HCCommon.getCurrentTime(HCCommon.TIME_FORMAT_HM);
            viewHolder.setText(R.id.time_textview, text);

            // Rescheduling every 10 s means the minute display lags a real minute change by at
            // most 10 s.
            handler.postDelayed(this, 10000);
        }
    };

    private final Runnable birdImageSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            viewHolder.setImageBitmap(R.id.bird_imageview, birdFlag
                    ? birdBitmap1 : birdBitmap2);
            birdFlag = !birdFlag;

            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable descriptionRunnable = new Runnable() {
        @Override
        public void run() {
            if (textArray != null) {
                viewHolder.setText(R.id.description, textArray[textIndex]);
                // Wraps around the array: with three lines the index goes 0, 1, 2, 0, and so on.
                textIndex = (textIndex + 1) % textArray.length;
            }

            handler.postDelayed(this, 5000);
        }
    };

    private final View.OnTouchListener buttonTouchListener = (v, event) -> {
        // The tag must hold a decimal integer string, or parseInt throws.
        int index = Integer.parseInt(v.getTag().toString());

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewHolder.setImageBitmap(R.id.selected_imageview,
                    HCUICommon.selectedClockImageDrawableId(index));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            viewHolder.setImageBitmap(R.id.selected_imageview, null);
        }

        // Returning false leaves the event unconsumed, so the click listener still fires after
        // ACTION_UP.
        return false;
    };

    private final View.OnClickListener buttonClickListener = v -> {
        int index = Integer.parseInt(v.getTag().toString());

        Bundle bundle = new Bundle();
        // DescribeChannelActivity reads this key to choose its page.
        bundle.putInt("clock_index", index);
        HCUICommon.startActivity(getActivity(),
                DescribeChannelActivity.class, bundle);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Called on every view creation, even when rootView is reused.
        HCCommon.determineMaxBitmapSize(requireContext());

        if (rootView == null) {
            // The view is inflated once; later calls reuse it, so the view setup waits until
            // onFragmentStart.
            rootView = inflater.inflate(R.layout.fragment_clock,
                    container, false);
        }

        return rootView;
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();

        // Bitmaps, animations and listeners are set up again on every start.
        initializeImageBitmap(rootView);
        initializeFlowerButtons(rootView);

        // Setting -1 lets the first run of updateTimeRunnable load the text and the image, as long
        // as the current hour is never -1.
        lastHour = -1;
        handler.post(updateTimeRunnable);
        handler.postDelayed(birdImageSwitchRunnable, 1000);
        // Runs 100 ms after start, after the time runnable posted just before it has had its turn
        // to fill textArray.
        handler.postDelayed(descriptionRunnable, 100);

        // The dialog keeps appearing on each start during the event until its confirm button calls
        // onClick and marks the message read.
        if (HCCommon.isEventDuration() && !HCPreferenceHandler.isReadEventMsg(requireContext())) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.evnet_msg)
                    .setPositiveButton(R.string.dialog_confirm, this)
                    .show();
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();

        // Without these removals the self-posting loops would keep running after the fragment
        // stops.
        handler.removeCallbacks(updateTimeRunnable);
        handler.removeCallbacks(birdImageSwitchRunnable);
        handler.removeCallbacks(descriptionRunnable);
    }

    private void initializeImageBitmap(View rootView) {

        // Applies the stored UI language to the context before any resources below are loaded.
        LanguageHandler.switchUILanguage(requireContext(),
                LanguageHandler.getUILanguage(requireContext()));

        birdBitmap1 = HCCommon.decodeBitmapFromResource(getResources(),
                R.drawable.bird_1);

        birdBitmap2 = HCCommon.decodeBitmapFromResource(getResources(),
                R.drawable.bird_2);

        Animation cloudAnimation1 = AnimationUtils.loadAnimation(
                requireContext(), R.anim.cloud1);
        Animation cloudAnimation2 = AnimationUtils.loadAnimation(
                requireContext(), R.anim.cloud2);

        // Empties the holder so each start registers the views of the current rootView anew.
        viewHolder.clearAllViews();

        viewHolder.fetchView(rootView, R.id.f_bg_imageview);
        viewHolder.setImageBitmap(R.id.f_bg_imageview, R.drawable.f_bg);

        viewHolder.fetchView(rootView, R.id.plant_imageview);
        viewHolder.setImageBitmap(R.id.plant_imageview, R.drawable.plant_1);

        viewHolder.fetchView(rootView, R.id.flower_imageview);
        viewHolder.setImageBitmap(R.id.flower_imageview, R.drawable.flower);

        viewHolder.fetchView(rootView, R.id.now_imageview);
        viewHolder.fetchView(rootView, R.id.selected_imageview);
        viewHolder.fetchView(rootView, R.id.time_textview);

        // fetchView returns the view, so its animation can be started directly.
        viewHolder.fetchView(rootView, R.id.cloud1_imageview).startAnimation(
                cloudAnimation1);
        viewHolder.setImageBitmap(R.id.cloud1_imageview, R.drawable.cloud_1);

        viewHolder.fetchView(rootView, R.id.cloud2_imageview).startAnimation(
                cloudAnimation2);
        viewHolder.setImageBitmap(R.id.cloud2_imageview, R.drawable.cloud_2);

        viewHolder.fetchView(rootView, R.id.bird_imageview);
        viewHolder.setImageBitmap(R.id.bird_imageview, birdBitmap1);

        viewHolder.fetchView(rootView, R.id.description);
    }

    private void initializeFlowerButtons(View rootView) {

        for (int id : buttonIds) {
            View view = viewHolder.fetchView(rootView, id);
            view.setOnTouchListener(buttonTouchListener);
            view.setOnClickListener(buttonClickListener);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This listener is attached only to the positive button, so only a confirm marks the event
        // message as read.
        HCPreferenceHandler.setReadEventMsg(requireContext());
    }
}
