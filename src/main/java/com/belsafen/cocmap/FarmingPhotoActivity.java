/*
 * Shows one photo full screen, taken from the Intent extra under EXTRA_SPACE_PHOTO, with a banner
 * ad, zoom buttons and the same options menu as the grid screens. onCreate loads the banner, reads
 * the photo and wires zoom buttons that rescale the image view. It then starts a Glide bitmap load
 * whose listener hides the progress bar on either outcome. On success, the listener tints a
 * containing view from the picture's palette.
 */
package com.belsafen.cocmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ZoomControls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FarmingPhotoActivity extends AppCompatActivity {



    /**
     * Both grid screens send the photo under this key.
     */
    public static final String EXTRA_SPACE_PHOTO = "SpacePhotoActivity.SPACE_PHOTO";
    /**
     * Target of the Glide load and of zoom scaling; its parent chain also leads to the view the
     * palette tints.
     */
    private ImageView mImageView;
    private AdView mAdView;
    /**
     * Hidden by the Glide listener whether the load succeeds or fails.
     */
    ProgressBar progressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farming_photo);
        ActionBar ab = getSupportActionBar();


        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ab.setLogo(R.drawable.actionbaricon);
        ab.setDisplayUseLogoEnabled(true);

        mAdView = (AdView) findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // The same G rating cap the grid screens put on their requests.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(adRequest);


        progressBar=(ProgressBar)findViewById(R.id.progressbar);

        mImageView = (ImageView) findViewById(R.id.image);

        // Written by Farming's loadAD; its URL is the only field this screen reads.
        FarmingPhoto spacePhoto = getIntent().getParcelableExtra(EXTRA_SPACE_PHOTO);

        ZoomControls zoom = (ZoomControls) findViewById(R.id.zoom);
        zoom.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap changes scale by a whole step after the int cast; 1.0 goes to 2.0, and
                // zooming out stops at 1.0.
                float x = mImageView.getScaleX();
                float y = mImageView.getScaleY();
                // No upper bound is applied, so repeated taps keep growing the view around its
                // pivot point, which by default is its centre.
                mImageView.setScaleX((int) (x + 1));
                mImageView.setScaleY((int) (y + 1));
            }
        });

        zoom.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float x = mImageView.getScaleX();
                float y = mImageView.getScaleY();
                // From 3.0, a tap gives 2.0. From 1.0, the cast gives 0 and max lifts it back to
                // 1. A fractional 2.5 drops to 1.
                mImageView.setScaleX(Math.max(1, (int) (x - 1)));
                mImageView.setScaleY(Math.max(1, (int) (y -1)));
            }
        });

        // asBitmap makes the listener receive a Bitmap, which Palette needs. Disk caching is
        // turned off, so each opening fetches the image again unless Glide's memory cache still
        // holds it.
        Glide.with(this)
                .load(spacePhoto.getUrl())
                .asBitmap()
                .error(R.drawable.error)
                .listener(new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable.
                        progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The palette is computed synchronously on the decoded bitmap, before the
                        // bitmap is set on the view.
                        progressBar.setVisibility(View.INVISIBLE);
                        onPalette(Palette.from(resource).generate());

                        mImageView.setImageBitmap(resource);
                        // Returning false also lets Glide deliver the bitmap to the target view
                        // itself.
                        return false;
                    }

                    // tints the image's grandparent with the picture's dark vibrant colour
                    public void onPalette(Palette palette) {
                        // The grandparent lookup expects the image to sit two levels inside a
                        // ViewGroup in the layout; gray is used when the picture has no dark
                        // vibrant swatch.
                        if (palette != null) {
                            ViewGroup ll= (ViewGroup)mImageView.getParent().getParent();
                            ll.setBackgroundColor(palette.getDarkVibrantColor(Color.GRAY));
                        }
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageView);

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
        // Same three items as the grid screens: each handled one returns true to consume the
        // selection, and any other id goes to the superclass.
        int id = item.getItemId();

        if(id == R.id.rateus){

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

            // The share text goes through a chooser, so the user picks the receiving app each
            // time.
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
