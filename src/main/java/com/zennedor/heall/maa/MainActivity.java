/*
 * A one-screen audio player. onCreate builds a fixed list of Morceau title/raw-resource pairs,
 * turns each into a JcAudio for the JcPlayerView playlist, and shows that same playlist in a
 * RecyclerView whose item clicks start playback. The same titles feed an AutoCompleteTextView, and
 * a search by button or keyboard action scrolls the grid to the matching position. A rate dialog
 * reappears on each launch until a SharedPreferences flag is stored, and banner and interstitial
 * ads are requested through ConsentSDK. Progress callbacks from the player are forwarded on the UI
 * thread to the adapter, so views, playlist and layoutManager must exist before any search or
 * playback event.
 */
package com.zennedor.heall.maa;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennedor.heall.maa.model.Morceau;
import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.service.JcPlayerManagerListener;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The activity is passed as the listener to initPlaylist, so invalid-path errors and playback
 * events from the player arrive in the callbacks at the end of this class.
 */
public class MainActivity extends AppCompatActivity implements OnInvalidPathListener , JcPlayerManagerListener{

    /**
     * Used only as the tag of the progress debug log in updateProgress.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    private JcPlayerView player;

    /**
     * Created in adapterSetup over the player's own playlist; updateProgress writes into it, so it
     * must be set before any playback status arrives.
     */
    private AudioAdapter audioAdapter;

    /**
     * The order of entries fixes the playlist order, the grid positions and the titles indexes, so
     * index i means the same track in all three.
     */
    private ArrayList<Morceau> list;

     private RecyclerView recyclerView;

     /**
      * Assigned only in adapterSetup; both search handlers scroll through it, which relies on
      * adapterSetup running first in onCreate.
      */
     private StaggeredGridLayoutManager layoutManager;

     /**
      * Created once in onCreate and configured and shown by showFinishDialogue.
      */
     private Dialog dialogRate;

    private AutoCompleteTextView autoCompleteTextView;
    private ImageView searchBtn;

    /**
     * Parallel to list: titles.get(i) is the title at grid position i, which is what
     * scrollToPositionWithOffset receives.
     */
    private ArrayList<String> titles;

    /**
     * Reset to true at the start of each search and cleared on a match, so a true value after the
     * loop means no title matched and the not-found toast is shown.
     */
    private boolean testSearch = true;

    /**
     * Built once in onCreate; the ad requests themselves come from the static
     * ConsentSDK.getAdRequest.
     */
    private ConsentSDK consentSDK = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are looked up right after setContentView and before adapterSetup, which needs
        // recyclerView and player.
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        player = findViewById(R.id.jcplayer);
        //Initiation du SDKConsent
        initConsentSDK(this);


        // Filled from list below and handed to the player as its playlist.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        list = new ArrayList<>();

        // The last twenty entries reuse the raw resources of the first twenty under longer titles,
        // so forty grid items map onto twenty audio files.
        list.add(new Morceau("Brave Cover Of Sara Bareilles", R.raw.brave_cover_of_sara_bareilles));
        list.add(new Morceau("Cover Alicia Keys Fallin", R.raw.cover_alicia_keys_fallin));
        list.add(new Morceau("Cover Beautiful Christina Aguilera", R.raw.cover_beautiful_christina_aguilera));
        list.add(new Morceau("Girl on Fire", R.raw.girl_on_fire));
        list.add(new Morceau("Girl on Fire Amazing Cover", R.raw.girl_on_fire_amazing_cover));
        list.add(new Morceau("Golden Buzzer From Chris Hardwick", R.raw.golden_buzzer_from_chris_hardwick));
        list.add(new Morceau("Greatest Love of All at kidney Patient Summit", R.raw.greatest_love_of_all_at_kidney_patient_summit));
        list.add(new Morceau("I Wanna Dance With Somebody", R.raw.i_wanna_dance_with_somebody));
        list.add(new Morceau("Incrediblei Clarity Cover", R.raw.incrediblei_clarity_cover));
        list.add(new Morceau("Listen Cover of Beyonce", R.raw.listen_cover_of_beyonce));
        list.add(new Morceau("Never Enough Rehearsal", R.raw.never_enough_rehearsal));
        list.add(new Morceau("Never Enough The Greatest Showman", R.raw.never_enough_the_greatest_showman));
        list.add(new Morceau("Rihanna Diamonds Amazing Cover", R.raw.rihanna_diamonds_amazing_cover));
        list.add(new Morceau("Rise up", R.raw.rise_up));
        list.add(new Morceau("Rise up Best Audio", R.raw.rise_up_best_audio));
        list.add(new Morceau("Rise up Las Vegas Live", R.raw.rise_up_las_vegas_live));
        list.add(new Morceau("Symphony at agt Live", R.raw.symphony_at_agt_live));
        list.add(new Morceau("Vocalist Stuns with symphony", R.raw.vocalist_stuns_with_symphony));
        list.add(new Morceau("Wind beneath my wings", R.raw.wind_beneath_my_wings));
        list.add(new Morceau("You Raise me up in canada", R.raw.you_raise_me_up_in_canada));
        list.add(new Morceau("Brave Cover Of Sara Bareilles angelica", R.raw.brave_cover_of_sara_bareilles));
        list.add(new Morceau("Cover Alicia Keys Fallin song", R.raw.cover_alicia_keys_fallin));
        list.add(new Morceau("Cover Beautiful Christina Aguilera angelica hale", R.raw.cover_beautiful_christina_aguilera));
        list.add(new Morceau("Girl on Fire song", R.raw.girl_on_fire));
        list.add(new Morceau("Girl on Fire Amazing Cover audio", R.raw.girl_on_fire_amazing_cover));
        list.add(new Morceau("Golden Buzzer From Chris Hardwick Gotalent angelica hale", R.raw.golden_buzzer_from_chris_hardwick));
        list.add(new Morceau("Greatest Love of All at kidney Patient Summit angelica hale", R.raw.greatest_love_of_all_at_kidney_patient_summit));
        list.add(new Morceau("I Wanna Dance With Somebody angelica hale", R.raw.i_wanna_dance_with_somebody));
        list.add(new Morceau("Incrediblei Clarity Cover song", R.raw.incrediblei_clarity_cover));
        list.add(new Morceau("Listen Cover of Beyonce song", R.raw.listen_cover_of_beyonce));
        list.add(new Morceau("Never Enough Rehearsal song", R.raw.never_enough_rehearsal));
        list.add(new Morceau("Never Enough The Greatest Showman song", R.raw.never_enough_the_greatest_showman));
        list.add(new Morceau("Rihanna Diamonds Amazing Cover song", R.raw.rihanna_diamonds_amazing_cover));
        list.add(new Morceau("Rise up new song", R.raw.rise_up));
        list.add(new Morceau("Rise up Best Audio song", R.raw.rise_up_best_audio));
        list.add(new Morceau("Rise up Las Vegas Live angileca ", R.raw.rise_up_las_vegas_live));
        list.add(new Morceau("Symphony at agt Live song", R.raw.symphony_at_agt_live));
        list.add(new Morceau("Vocalist Stuns with symphony song", R.raw.vocalist_stuns_with_symphony));
        list.add(new Morceau("Wind beneath my wings new song ", R.raw.wind_beneath_my_wings));
        list.add(new Morceau("You Raise me up in canada song", R.raw.you_raise_me_up_in_canada));

        //Listing audios
        for (Morceau morceau:list){
            // Each Morceau becomes a raw-resource JcAudio in the same order, keeping playlist
            // indexes aligned with list indexes.
            jcAudios.add(JcAudio.createFromRaw(morceau.getTitle(),morceau.getRaw()));
        }
        //Init mes medias
        player.initPlaylist(jcAudios,this);

        //Setup adapter gallerie RecyclerView
        adapterSetup();

        //Appel de la methode Rate dialogue
        dialogRate = new Dialog(this);
        // The no-title feature is requested here, before showFinishDialogue calls setContentView
        // on the dialog.
        dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Afficher le dialogue tant que l'app n'est pas notee
        SharedPreferences  prefs =  getSharedPreferences("rate", Context.MODE_PRIVATE);
        // A missing key returns the single-space default, so the dialog shows on every launch
        // until the rate button stores "rated"; the close icon stores nothing.
        String message = prefs.getString("rate", " ");
        if(!message.equals("rated")){
            showFinishDialogue();
        }
        // Built in list order so the search loops can use a title's index as a grid position.
        titles = new ArrayList<>();
        for (Morceau morceau:list){
            titles.add(morceau.getTitle());
        }

        //Instance AutoCompleteTextView
        autoCompleteTextView = findViewById(R.id.autocomptele);
        //set Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,titles);

        //Binding adapter AutoCoompleteTextView
        autoCompleteTextView.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        autoCompleteTextView.setThreshold(1);

        searchBtn = findViewById(R.id.searchbtn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching uses equals, so only an exact, case-sensitive full title counts; typing
                // "Rise" matches nothing and shows the toast. If several titles matched, the last
                // scroll would win.
                testSearch = true;
                for(int i = 0;i < titles.size();i++){
                    if(autoCompleteTextView.getText().toString().equals(titles.get(i))){
                        layoutManager.scrollToPositionWithOffset(i,0);
                        testSearch = false;
                    }
                }
                if (testSearch){
                    Toast.makeText(getBaseContext(), R.string.clipnotfound, Toast.LENGTH_LONG).show();
                }
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    // getCurrentFocus can return null when no view has focus; the empty catch
                    // swallows that and any other failure while hiding the keyboard.
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                } catch (Exception e) {
                }
                // The field is cleared after every search, matched or not.
                autoCompleteTextView.setText("");

            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is handled; other actions return false so the view's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    testSearch = true;
                    for(int i = 0;i < titles.size();i++){
                        if(autoCompleteTextView.getText().toString().equals(titles.get(i))){
                            layoutManager.scrollToPositionWithOffset(i,0);
                            testSearch = false;
                        }
                    }
                    if (testSearch){
                        Toast.makeText(getBaseContext(), R.string.clipnotfound, Toast.LENGTH_LONG).show();
                    }
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    try {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    autoCompleteTextView.setText("");
                    // Returning true consumes the search action.
                    handled = true;
                }
                return handled;
            }
        });

        // The banner request comes last, after the consent builder has been created.
        loadBanner();
    }

    private void initConsentSDK(Context context){
        // The log tag, privacy policy URL and publisher id are all read from string resources.
        consentSDK = new ConsentSDK.Builder(context)
                // Add your logs tag
                .addCustomLogTag(getResources().getString(R.string.Custom_Log_Tag))
                // Add your privacy policy url
                .addPrivacyPolicy(getResources().getString(R.string.Privacy_Url))
                // Add your admob publisher id
                .addPublisherId(getResources().getString(R.string.Publisher_Id))
                // Finally,  build the ConsentSDK.
                .build();
    }

    private void loadInterstitial(){
        // A new interstitial is created for each call, so repeated calls start independent loads.
        final InterstitialAd interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_Key));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
        interstitialAd.setAdListener(new AdListener() {
            // The ad is shown as soon as it loads, so each successful load ends in a full-screen
            // ad; a failed load has no handler and shows nothing.
            @Override public void onAdLoaded() {
                interstitialAd.show();
                super.onAdLoaded();
            }
        });
    }

    private void loadBanner(){
        // The banner is shown on a successful load and removed from the layout on failure.
        final AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        // The listener is attached before loadAd so the first load result reaches it.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }


    //rate dialogue method
    private void showFinishDialogue(){
        // The transparent window background lets the rate_dialog layout draw its own shape, and
        // setCancelable(false) means back or an outside touch cannot dismiss it, only the two
        // controls below.
        dialogRate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogRate.setCancelable(false);
        dialogRate.setContentView(R.layout.rate_dialog);
        dialogRate.show();


        //Declaration Button
        final Button rateOk = dialogRate.findViewById(R.id.share);
        rateOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens a store app; if no activity handles it, the
                    // ActivityNotFoundException branch opens the web store page instead, and that
                    // second call has no catch.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                //ecrire dans les sharPreference
                SharedPreferences prefs = getSharedPreferences("rate", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("rate","rated");
                editor.commit();
                dialogRate.dismiss();
            }
        });

        final ImageView close_rate = dialogRate.findViewById(R.id.closeFinish);
        close_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing dismisses without storing the flag, so the dialog returns on the next
                // launch, and it also requests an interstitial.
                dialogRate.dismiss();
                loadInterstitial();
            }
        });

    }

    //Setup adapter Gallerie
    protected void adapterSetup() {
        // The adapter shows the player's playlist itself, so an adapter position is also a
        // playlist index and a click plays the item at that same index.
        audioAdapter = new AudioAdapter(player.getMyPlaylist(), this);
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Playback starts first; an interstitial is then requested only for even
                // positions, so taps on items 0, 2 and 4 load an ad while items 1 and 3 do not.
                player.playAudio(player.getMyPlaylist().get(position));
                //If position%2 equals 0, load an interstitial ad
                if (position%2 == 0){
                    loadInterstitial();
                }

            }
        });
        //Check if in tablet
        if(this.getResources().getBoolean(R.bool.isTablet)){
            // The isTablet boolean resource picks two columns on tablets and one elsewhere.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }else {
            layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached after the layout manager, and change animations are turned off
        // afterwards on the default item animator.
        recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause runs before onStop, so moving to the background calls createNotification twice.
        player.createNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed, after the superclass call.
        player.kill();
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
        // The toast shows the path of the audio the player could not open.
        Toast.makeText(this,  jcAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }

    /**
     * Called when song progress is updated.
     *
     * @param jcStatus Object with all information about playback (current time, current audio, etc)
     */
    @Override
    public void onTimeChanged(@NonNull JcStatus jcStatus) {
        // Progress handling is kept in updateProgress so it can log and then switch to the UI
        // thread.
        updateProgress(jcStatus);
    }

    @Override
    public void onJcpError(@NonNull Throwable throwable) {
        // The throwable's message is shown as a long toast.
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Method for updating the song progress
     *
     * @param jcStatus Object with all information about playback (current time, current audio, etc)
     */
    private void updateProgress(final JcStatus jcStatus) {
        // Logs id, duration and position of each status before the UI update.
        Log.d(TAG, "Song id = " + jcStatus.getJcAudio().getId() + ", song duration = " + jcStatus.getDuration()
                + "\n song position = " + jcStatus.getCurrentPosition());
        // The adapter is updated inside runOnUiThread so its views are touched on the main thread
        // whatever thread delivered the status.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 1 - (duration - position) / duration equals position / duration; for duration
                // 200000 and position 50000 it gives 1 - 150000/200000 = 0.25. With a zero
                // duration the float division does not throw but gives a non-finite value.
                float progress = 1 - ((float) (jcStatus.getDuration() - jcStatus.getCurrentPosition()) / (jcStatus.getDuration()));
                audioAdapter.updateProgress(jcStatus.getJcAudio(), progress);
            }
        });
    }

    /**
     * The remaining playback callbacks are part of the listener interface and do nothing here.
     */
    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(@NonNull JcStatus jcStatus) {

    }

    @Override
    public void onPaused(@NonNull JcStatus jcStatus) {

    }

    @Override
    public void onPlaying(@NonNull JcStatus jcStatus) {

    }

    @Override
    public void onPreparedAudio(@NonNull JcStatus jcStatus) {

    }


}
