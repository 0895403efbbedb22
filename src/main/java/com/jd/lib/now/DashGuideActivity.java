/*
 * Full-screen onboarding pager with one fragment per entry of GUIDE_IMAGES, which leaves for
 * LoginActivity when the user drags past the last page. onPageScrollStateChanged sets
 * pendingFinish when a drag begins on the last page, using the currentPage value recorded by
 * onPageSelected. onPageScrolled then calls openLogin once the pager settles back on that page
 * with no offset. Each page's view also gets a GuideDoneClickListener built with its index.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class DashGuideActivity extends FragmentActivity
  implements ViewPager.OnPageChangeListener
{
  /**
   * The array length sets the page count, so with one image page 0 is also the last page.
   */
  static final int[] GUIDE_IMAGES = { R.drawable.guide10 };
  /**
   * Starts at 0 because onPageSelected is not called for the initial page. This keeps the
   * last-page check correct when the guide has only one page.
   */
  private int currentPage;
  private boolean pendingFinish;
  private ViewPager viewPager;

  private void setupViewPager()
  {
    this.viewPager = ((ViewPager)findViewById(R.id.viewpager));
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    for (int i = 0; i < GUIDE_IMAGES.length; i++)
      fragments.add(GuideFragment.newInstance(i));
    this.viewPager.setAdapter(new GuideAdapter(getSupportFragmentManager(), fragments));
    this.viewPager.setOnPageChangeListener(this);
  }

  final void openLogin()
  {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    // Finishing means the back button does not return to the guide.
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_guide);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setupViewPager();
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
    // a drag that starts on the last page may leave the guide
    this.pendingFinish = (state == ViewPager.SCROLL_STATE_DRAGGING) && (this.currentPage == -1 + GUIDE_IMAGES.length);
  }

  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
    if ((position == -1 + GUIDE_IMAGES.length) && (offset == 0.0F) && (offsetPixels == 0) && (this.pendingFinish))
    {
      openLogin();
      // Clearing the flag stops later settle callbacks from opening login again.
      this.pendingFinish = false;
    }
  }

  @Override
  public void onPageSelected(int position)
  {
    this.currentPage = position;
  }

  public static class GuideAdapter extends FragmentStatePagerAdapter
  {
    private ArrayList<Fragment> fragments;

    public GuideAdapter(FragmentManager manager, ArrayList<Fragment> fragments)
    {
      super(manager);
      this.fragments = fragments;
    }

    @Override
    public int getCount()
    {
      return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
      return this.fragments.get(position);
    }
  }

  public static class GuideFragment extends Fragment
  {
    public static GuideFragment newInstance(int index)
    {
      GuideFragment fragment = new GuideFragment();
      Bundle arguments = new Bundle();
      // The index travels in the arguments Bundle, which the fragment manager restores when it
      // recreates the fragment.
      arguments.putInt("index", index);
      fragment.setArguments(arguments);
      return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
      final int index = getArguments().getInt("index");
      View view = inflater.inflate(R.layout.guide_item, null);
      ((RelativeLayout)view.findViewById(R.id.guide_card)).setBackgroundResource(DashGuideActivity.GUIDE_IMAGES[index]);
      view.setOnClickListener(new GuideDoneClickListener(this, index));
      return view;
    }
  }
}
