/*
 * Supplies the guide ViewPager with one fragment per entry in IMAGES, giving each fragment its
 * index and the fid through arguments. Each fragment shows its image. Only on the last page it
 * also shows a start button, which writes KEY_SHOW_GUIDE false to Hawk, opens UmengLoginActivity
 * with the fid and finishes the host activity.
 */
package com.garrilix.mvp.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrilix.location.R;
import com.garrilix.mvp.view.activity.UmengLoginActivity;
import com.orhanobut.hawk.Hawk;

/**
 * The three guide pages. The last one has the start button: it stores that the guide was seen
 * and opens the one-click login with the fid the guide got.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    /**
     * Both the page count and the images come from this array, and its last index is the page that
     * gets the start button.
     */
    private static final int[] IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    private final String mFid;

    public GuidePagerAdapter(FragmentManager fm, String fid) {
        super(fm);
        mFid = fid;
    }

    @Override
    public Fragment getItem(int position) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("KEY_FID", mFid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    public static class GuidePageFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
            // The index is read from arguments, not from a field, so the page still works after
            // the system recreates the fragment through its empty constructor.
            int position = getArguments().getInt("position");
            ((ImageView) view.findViewById(R.id.guideImg)).setImageResource(IMAGES[position]);
            View startBtn = view.findViewById(R.id.guideStartBtn);
            // With three images, only position 2 shows the button.
            startBtn.setVisibility(position == IMAGES.length - 1 ? View.VISIBLE : View.GONE);
            startBtn.setOnClickListener(v -> {
                Hawk.put("KEY_SHOW_GUIDE", false);
                startActivity(new Intent(getActivity(), UmengLoginActivity.class)
                        .putExtra("KEY_FID", getArguments().getString("KEY_FID")));
                // The host activity is finished after the login screen starts, so Back does not
                // return to the guide.
                getActivity().finish();
            });
            return view;
        }
    }
}
