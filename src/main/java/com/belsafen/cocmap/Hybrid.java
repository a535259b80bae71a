/*
 * Shows the hybrid photos from HybridPhoto.getHybridPhotos in a two-column grid with a banner ad,
 * and opens a tapped photo in HybridPhotoActivity, showing an interstitial first when one is
 * loaded. onCreate loads both ads and attaches the adapter. A tap flows through the view holder to
 * loadAD, which either shows the ad and leaves navigation to its close callback, or starts the
 * photo screen directly. The interstitial and its request live in fields so the close callback can
 * reload with the same request.
 */
package com.belsafen.cocmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Hybrid extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Built once per activity; a tap checks whether it has loaded and swaps its close listener.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept for the reload that follows each closed ad.
     */
    private AdRequest interstitialAdRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid);


        ActionBar ab = getSupportActionBar();

        // The home area has to be shown for the logo set below to appear.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ab.setLogo(R.drawable.actionbaricon);
        ab.setDisplayUseLogoEnabled(true);

        mAdView = (AdView) findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // Caps ads from this request at the G content rating; the interstitial request below
        // carries the same cap.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(adRequest);


        // The banner becomes visible only once an ad arrives; a failed load changes nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });

        interstitialAd = new InterstitialAd(this);
        // A different ad unit from the farming grid's, set before the first load because loadAd
        // needs it.
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

        Bundle ad_extras = new Bundle();
        ad_extras.putString("max_ad_content_rating", "G");

        interstitialAdRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, ad_extras)
                .build();
        // The first interstitial load begins here; taps made before it finishes skip the ad and
        // open the photo directly.
        interstitialAd.loadAd(interstitialAdRequest);

        // Two columns: the row count is the photo count divided by two, rounded up, so 25 photos
        // would take 13 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        RecyclerView rv_images = (RecyclerView) findViewById(R.id.rv_images);
        // Permitted because the adapter's array never changes after it is attached.
        rv_images.setHasFixedSize(true);
        rv_images.setLayoutManager(gridLayoutManager);
        rv_images.setAdapter(new ImageGalleryAdapter(Hybrid.this, HybridPhoto.getHybridPhotos()));


    }

    /**
     * Called from a grid tap. If the interstitial is loaded, it is shown and the photo screen
     * waits for the ad to close; otherwise HybridPhotoActivity starts at once. The close listener
     * is replaced on each call, so the photo from the most recent tap is the one opened when an ad
     * closes.
     */
    private void loadAD(final Context mContext, final Parcelable spacePhoto) {
        //check if ad is already loaded
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            //ad not ready yet, open the photo right away
            Intent go_next = new Intent(mContext, HybridPhotoActivity.class);
            // The key constant lives on FarmingPhotoActivity; the receiving screen has to read the
            // extra by that same string.
            go_next.putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO, spacePhoto);
            startActivity(go_next);
        }


        // Set after the show-or-open choice; any ad close after this call opens this call's photo.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent go_next = new Intent(mContext, HybridPhotoActivity.class);
                go_next.putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO, spacePhoto);
                startActivity(go_next);



                // The reload sends the first request again, rating extras included.
                interstitialAd.loadAd(interstitialAdRequest);
            }
        });
    }

    /**
     * Binds the photo array to grid cells and sends taps back through loadAD.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {


        private Context mContext;
        private HybridPhoto[] mSpacePhotos;

        public ImageGalleryAdapter(Context mContext, HybridPhoto[] spacePhotos) {
            this.mContext = mContext;
            this.mSpacePhotos = spacePhotos;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView attaches the cell itself, while the parent
            // still supplies the layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            HybridPhoto spacePhoto = mSpacePhotos[position];
            // The placeholder stays until the URL loads; Glide cancels the earlier request when a
            // recycled view is reused.
            Glide.with(mContext)
                    .load(spacePhoto.getUrl())
                    .placeholder(R.drawable.icon)
                    .into(holder.mPhotoImageView);

        }

        @Override
        public int getItemCount() {
            // An empty array yields an empty grid.
            return mSpacePhotos.length;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView mPhotoImageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                mPhotoImageView = (ImageView) itemView.findViewById(R.id.iv_photo);
                // The whole cell takes clicks, not only the image.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // NO_POSITION (-1) is returned while the holder is being removed or updates are
                // pending; skipping it avoids indexing the array with -1.
                int clickPosition = getAdapterPosition();
                if (clickPosition != RecyclerView.NO_POSITION) {
                    HybridPhoto spacePhoto = mSpacePhotos[clickPosition];
                    loadAD(mContext,spacePhoto);
                }
            }
        }
    }

    // To Add Menu Item

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);



        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the selection; unknown ids go to the superclass.
        int id = item.getItemId();

        if(id == R.id.rateus){

            // Opens the app's own store listing through any app that handles the view intent.
            Intent rateus = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.belsafen.cocmap"));
            startActivity(rateus);
            return true;

        }

        if(id == R.id.moreapps){

            Intent moreapps = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sample+studio"));
            startActivity(moreapps);
            return true;

        }
        if(id == R.id.share){

            // Sends plain text through a chooser titled Share Using, so the user picks the
            // receiving app.
            Intent shareaplication = new Intent(android.content.Intent.ACTION_SEND);
            shareaplication.setType("text/plain");
            shareaplication.putExtra(android.content.Intent.EXTRA_SUBJECT, "New COC Town Hall 9 Map");

            String shareBody = "This is an awsome Clash of Clan TH9 Base Design App, download this app from https://play.google.com/store/apps/details?id=com.belsafen.cocmap";
            shareaplication.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareaplication, "Share Using"));
            return true;


        }


        return super.onOptionsItemSelected(item);
    }

}
