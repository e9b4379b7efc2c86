/*
 * Shows the statuses of one category in a swipeable pager, with a page counter, next and previous
 * arrows, a share button, a favourite checkbox and a native banner ad that loads asynchronously.
 * onCreateView reads the title and index arguments, turns the index into a 1-based category
 * number, loads that category's statuses from the database and attaches every listener. The pager
 * position goes into pageIndex, which forms favKey; the checkbox listeners and the "FavPref"
 * preferences file all use that key. The two checkbox states swap listeners, so adding a favourite
 * installs a listener that removes it, and removing installs one that adds it.
 */
package com.torvivan.marathistatus;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.torvivan.fragments.SubItemPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailFragment extends Fragment{
	
	private String title;
	private int index;
	private int currentPage;
	private int pageCount;
	private int itemNumber;
	private int pageIndex;
	String favKey;
	TextView pageCounter;
	View rootView;
	ViewPager pager;
	CheckBox favCheckBox;
	SubItemPagerAdapter adapter;
	StatusDatabaseHelper statusRepo;
	SharedPreferences favPrefs;
	SharedPreferences.Editor favEditor;
	List<String> statuses;
	List<String> favKeys;
	ImageView nextButton;
	ImageView prevButton;
	static Intent shareIntent;
	private NativeBannerAd bannerAd;
	private NativeAdLayout adContainer;
	private LinearLayout adView;

	// The system recreates a fragment through this constructor and hands back its arguments.
	public DetailFragment() {
	}

	/**
	 * Puts title and index in the arguments bundle as well as in the fields, so onCreateView can
	 * read them back even when the fragment was recreated through the no-argument constructor.
	 */
	public DetailFragment(String title,int index) {
		
		this.title=title;
		this.index=index;
		Bundle args=new Bundle();
		args.putString("title",title);
		args.putInt("index",index);
		setArguments(args);
	}
	/**
	 * Runs only from onAdLoaded. It inflates the banner layout into the container, fills the text
	 * from the loaded ad and makes the title and call-to-action button the clickable areas. Each
	 * call adds one more child to the container.
	 */
	private void showBannerAd(NativeBannerAd nativeBannerAd) {

	    // Unregister last ad
	    nativeBannerAd.unregisterView();

	    // Add the Ad view into the ad container.
	    adContainer = rootView.findViewById(R.id.native_banner_ad_container);
	    LayoutInflater inflater = LayoutInflater.from(getContext());
	    // Inflate the Ad view.
	    adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
	    adContainer.addView(adView);

	    // Create native UI using the ad metadata.
	    RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
	    AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeBannerAd, true);
	    adChoicesContainer.addView(adChoicesView, 0);

	    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
	    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
	    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
	    AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
	    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

	    // Set the Text.
	    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
	    // INVISIBLE, unlike GONE, keeps the button's space in the row, so the layout does not
	    // shift when an ad has no call to action.
	    nativeAdCallToAction.setVisibility(
	            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
	    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
	    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
	    
	    sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
	   
	    // Create a list of clickable views
	    List<View> clickableViews = new ArrayList<>();
	    clickableViews.add(nativeAdTitle);
	    clickableViews.add(nativeAdCallToAction);

	    // Register the Title and CTA button to listen for clicks.
	    nativeBannerAd.registerViewForInteraction(
	            adView,
	            nativeAdIconView,
	            clickableViews);
	}
	// Favourite key is the category number, "_" and the page index
	private boolean isFavourite()
	{
		// The separator keeps keys apart, so itemNumber 3 and pageIndex 12 give "3_12", and
		// itemNumber 31 and pageIndex 2 give "31_2".
		favKey=itemNumber+"_"+pageIndex;
		// Apart from the answer, the call leaves favKey set for the current page, and the checkbox
		// listeners read that value when clicked. A key that is present counts as a favourite
		// whatever text is stored under it.
		for(int i=0;i<favKeys.size();i++)
		{
			if(favKeys.get(i).equals(favKey))
				return true;		
		}
		return false;

	}
	/**
	 * Shows the page as a favourite and sets a listener for the next click. That click deletes the
	 * key from the file and switches the box back to the unfavourite state. commit writes to
	 * storage before returning.
	 */
	private void setFavouriteChecked(){
		favCheckBox.setChecked(true);
		if(favCheckBox.isChecked()){
			favCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					favEditor.remove(favKey);
					favEditor.commit(); 
					setUnfavouriteChecked();
					Toast.makeText(getActivity(), "Removed From Favourite List..", Toast.LENGTH_LONG).show();

				}
			});
		}
	}
	private void setUnfavouriteChecked(){
		favCheckBox.setChecked(false);
			favCheckBox.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// A click toggles the box before onClick runs, so isChecked is true here when the
				// user has just ticked it. The status text of the page at pageIndex is then stored
				// under favKey.
				if(favCheckBox.isChecked()){
					favEditor.putString(favKey,statuses.get(pageIndex));
					favEditor.commit(); 
					Toast.makeText(getActivity(), "Added To Favourite", Toast.LENGTH_LONG).show();
					setFavouriteChecked();
				}
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		// The favourites file maps favKey to status text.
		favPrefs=getActivity().getSharedPreferences("FavPref",Context.MODE_PRIVATE);
		favEditor=favPrefs.edit();
		shareIntent=new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		rootView=inflater.inflate(R.layout.detail_fragment, container,false);
		// The values are read from the arguments, not the fields, because the fields are empty
		// after the no-argument constructor.
		title=getArguments().getString("title");
		index=getArguments().getInt("index");
		bannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showBannerAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        bannerAd.setAdListener(nativeAdListener);
        bannerAd.loadAd();
		TextView titleView=rootView.findViewById(R.id.title1);
		TextView share=rootView.findViewById(R.id.share);
		titleView.setText(title);
		// Categories are numbered from 1, so index 0 selects category 1.
		itemNumber=index+1;
		pageCounter=rootView.findViewById(R.id.container);
		favCheckBox=rootView.findViewById(R.id.checkBox1);
		nextButton=rootView.findViewById(R.id.imageView2);
		prevButton=rootView.findViewById(R.id.imageView1);
		pager=rootView.findViewById(R.id.pager1);
		statusRepo=new StatusDatabaseHelper(getActivity());
		adapter=new SubItemPagerAdapter(getActivity(),statusRepo.getNamesByCategory(itemNumber));
		// pageCount is the number of statuses in the category; for 25 statuses the counter starts
		// at "1/25".
		pageCount=statusRepo.getNamesByCategory(itemNumber).size();
		pager.setAdapter(adapter);
		pager.setPageTransformer(true, new com.a.a.a.b());
	    pager.setPageMargin(5);
	    pager.setPageMarginDrawable(R.color.seprator);
	    statuses=statusRepo.getNamesByCategory(itemNumber);
	    pageCounter.setText("1/"+pageCount);
		// Takes a snapshot of every key in the favourites file. Only the keys are kept, because
		// isFavourite checks membership alone.
		favKeys=new ArrayList<>();
		for(Map.Entry<String, ?> entry: favPrefs.getAll().entrySet())
		{
			favKeys.add(entry.getKey());
        }
		// The pager starts at position 0 and pageIndex still holds its default of 0. The first
		// page's checkbox state is therefore set here, because the page-change listener is not
		// attached until later.
		if(pager.getCurrentItem()==0){
			if(isFavourite()){
            	setFavouriteChecked();
            }
            else{
            	setUnfavouriteChecked();
            }
		}
		share.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// Uses the pager's current item directly instead of pageIndex, so the status that
				// is shown is the one shared.
				sendIntent.putExtra(Intent.EXTRA_TEXT, statuses.get(pager.getCurrentItem())+"\n Check out this Marathi Status app - https://play.google.com/store/apps/details?id=com.example.statusapp");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
            @Override
            public void onPageSelected(int position) {
   
                // currentPage is 1-based for the counter: position 4 shows "5/25" when there are
                // 25 statuses.
                currentPage=position+1;
                pageIndex=position;
                // Keys are read afresh, so they match what earlier clicks added or removed.
                favKeys.clear();
                for(Map.Entry<String, ?> entry: favPrefs.getAll().entrySet())
        		{
        			favKeys.add(entry.getKey());
                }
                pageCounter.setText(currentPage+"/"+pageCount);
                if(isFavourite()){
                	setFavouriteChecked();
                }
                else{
                	setUnfavouriteChecked();
                }
            }
			@Override
			public void onPageScrollStateChanged(int state) {	
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				
			}
			
     });
	  
	   nextButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
		
				// Stays on the last page: with 10 pages at position 9, nextCount becomes 10, which
				// equals the count, so it drops back to 9 and the pager does not move.
				int nextCount=pager.getCurrentItem()+1;
					if(nextCount>=pager.getAdapter().getCount()){
						   nextCount=nextCount-1;	  
					}
					pager.setCurrentItem(nextCount);
			}
		});
	   prevButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			
				// Stays on the first page: at position 0, prevCount becomes -1 and is raised back
				// to 0.
				int prevCount=pager.getCurrentItem()-1;
					if(prevCount<0){
						   prevCount=prevCount+1;	  
					}
					pager.setCurrentItem(prevCount);
			}
		});
		
		return rootView;
	}
}
