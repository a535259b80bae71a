/*
 * Shows the farming photos as a two-column grid with a banner ad, and opens a tapped photo in
 * FarmingPhotoActivity, putting an interstitial ad in front of it when one is ready. onCreate
 * loads both ads and fills the RecyclerView from FarmingPhoto.getFarmingPhotos. A tap goes through
 * the adapter's view holder to loadAD. loadAD either shows the interstitial and leaves navigation
 * to its close callback, or starts the photo screen at once. The interstitial and its request are
 * kept in fields so the close callback can reload with the same request.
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

public class Farming extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Created once in onCreate and reused for later taps; loadAD reads whether it has loaded and
     * replaces its listener.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept so onAdClosed can request the next interstitial with the same rating extras without
     * rebuilding the request.
     */
    private AdRequest interstitialAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farming);


        ActionBar ab = getSupportActionBar();


        // The home area has to be shown for the logo set below to appear in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ab.setLogo(R.drawable.actionbaricon);
        ab.setDisplayUseLogoEnabled(true);



        mAdView = (AdView) findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // The same rating cap is put on every ad request, the reload after an interstitial closes
        // included.
        extras.putString("max_ad_content_rating", "G");

       AdRequest adRequest = new AdRequest.Builder()
               .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(adRequest);


        // Makes the banner visible only once an ad has arrived; a failed load leaves its
        // visibility as the layout set it.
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
        // The ad unit has to be set before the first loadAd call below.
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        Bundle ad_extras = new Bundle();
        ad_extras.putString("max_ad_content_rating", "G");

        interstitialAdRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, ad_extras)
                .build();
        // The first interstitial load starts here, so one may be ready by the first tap; until it
        // is, taps open the photo directly.
        interstitialAd.loadAd(interstitialAdRequest);

        // Two columns: the 25 entries from getFarmingPhotos fill 13 rows, and the last row holds a
        // single image.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);



        RecyclerView rv_images = (RecyclerView) findViewById(R.id.rv_images);
        // Allowed because the adapter's array never changes after it is attached, so the list need
        // not be resized when its content changes.
        rv_images.setHasFixedSize(true);
        rv_images.setLayoutManager(gridLayoutManager);
        // The activity itself is the Context the adapter uses for Glide and for starting the photo
        // screen.
        rv_images.setAdapter(new ImageGalleryAdapter(Farming.this, FarmingPhoto.getFarmingPhotos()));


    }
    /**
     * Called from a grid tap. If the interstitial is loaded, it is shown and the photo screen
     * opens only when the ad closes; otherwise the photo opens at once. The close listener is
     * replaced on each call, so the close that fires next carries the most recently tapped photo.
     */
    private void loadAD(final Context mContext, final Parcelable spacePhoto) {
        //check if ad is already loaded
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            //ad not ready yet, open the photo right away
            Intent go_next = new Intent(mContext, FarmingPhotoActivity.class);
            // The photo travels as a Parcelable extra under the key FarmingPhotoActivity reads
            // back.
            go_next.putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO, spacePhoto);
            startActivity(go_next);
        }


        // Set after the show-or-open choice; a later ad close opens the photo captured by this
        // call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent go_next = new Intent(mContext, FarmingPhotoActivity.class);
                go_next.putExtra(FarmingPhotoActivity.EXTRA_SPACE_PHOTO, spacePhoto);
                startActivity(go_next);



                // Requests a fresh interstitial after the shown one is dismissed, so a later tap
                // can show another ad.
                interstitialAd.loadAd(interstitialAdRequest);
            }
        });
    }

    /**
     * Binds the fixed photo array to grid cells and routes taps back to the activity's loadAD.
     */
    private class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.MyViewHolder> {


        private Context mContext;
        private FarmingPhoto[] mSpacePhotos;

        public ImageGalleryAdapter(Context mContext, FarmingPhoto[] spacePhotos) {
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

            FarmingPhoto spacePhoto = mSpacePhotos[position];
            // The placeholder shows until the URL loads; Glide cancels the earlier request when a
            // recycled image view is reused.
            Glide.with(mContext)
                    .load(spacePhoto.getUrl())
                    .placeholder(R.drawable.icon)
                    .into(holder.mPhotoImageView);

        }

        @Override
        public int getItemCount() {
            // The cell count follows the array length, so an empty array gives an empty grid.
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
                // NO_POSITION (-1) comes back while the holder is being removed or updates are
                // pending; indexing the array with it would throw, so such taps are ignored.
                int clickPosition = getAdapterPosition();
                if (clickPosition != RecyclerView.NO_POSITION) {
                    FarmingPhoto spacePhoto = mSpacePhotos[clickPosition];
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



        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the selection consumed; any other id falls
        // through to the superclass.
        int id = item.getItemId();

        if(id == R.id.rateus){

            // Opens the app's own store listing in whichever app handles the view intent.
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

            // Plain text is handed to a chooser titled Share Using, so the user picks the
            // receiving app each time.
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
