/*
 * Runs the chat tab: a profile bar on top, a pager of status pages, and taps that open a chat, a
 * doctor's info screen, a rules sheet and a contacts sheet. Each onResume asks LoginManager for
 * the current user, and the answer in userCredentialsFetched stores the user id and, when present,
 * the doctor. Opening a chat needs that id, so a tap made before it arrives is remembered in
 * shouldGoToChat and replayed once the user loads. The status pages report their back and forward
 * buttons here, and the fragment moves the pager one page at a time.
 */
package com.lanlenex.humanaclubapp.MainActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlenex.humanaclubapp.CommonActivities.Chat.ChatActivity;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChangeStatusStateAdapter;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusFragment;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.ChooseStatusModel;
import com.lanlenex.humanaclubapp.CommonActivities.Fragments.ChooseStatusFragment.StatusChangeListener;
import com.lanlenex.humanaclubapp.MainActivities.DoctorReviewActivity.DoctorInfoActivity;
import com.lanlenex.humanaclubapp.Networking.Listeners.LoginStateListener;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.Doctor;
import com.lanlenex.humanaclubapp.Networking.Models.LoginFlow.LoginResponseDataField;
import com.lanlenex.humanaclubapp.Networking.NetworkManager.LoginManager;
import com.lanlenex.humanaclubapp.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatPageFragment extends Fragment implements StatusChangeListener, LoginStateListener {
    /**
     * One pager page per model; forwardButtonClicked also bounds itself by this size, which is
     * one, so with index 0 being the last page the forward button never moves the pager.
     */
    private static final List<ChooseStatusModel> chooseStatusModels = Arrays.asList(
            new ChooseStatusModel("საკონსულტაციო ჯგუფთან", R.drawable.i_am_parent_icon,
                    0,
                    1)
    );
    private ChangeStatusStateAdapter adapter;
    private ViewPager2 viewPager;
    private AppCompatButton chooseWhoToChatButton;
    /**
     * Stays -1 until the user is fetched; goToChat treats any negative value as not yet loaded.
     */
    private int currentUserID = -1;
    private int id = 99999;
    /**
     * Set only when the login response carries a doctor; tapping the doctor info area does nothing
     * while this is null.
     */
    private Doctor doctor;
    private TextView rules;
    private Button showCons;

    /**
     * Set when the chat button is tapped before the user id is known, and cleared just before the
     * pending open is replayed in extractChatActivityModel.
     */
    private boolean shouldGoToChat = false;


    public static ChatPageFragment newInstance() {
        return new ChatPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replace, not add, so a recreated tab swaps the restored bar for this one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.chat_top_nav, TopUserProfileFragment.newInstance())
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the tab, so the id and doctor are refreshed and a deferred chat
        // request can complete.
        fetchCurrentUser();
    }

    private void fetchCurrentUser() {
        LoginManager.getInstance(getContext()).getCurrentUser(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        addGestureRecognizers();
    }

    private void addGestureRecognizers() {
        chooseWhoToChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToChat();
            }
        });
    }

    /**
     * Opens ChatActivity for the loaded user, with the first two model fields left null.
     */
    private void goToChat() {
        // User not loaded yet: remember the request and open the chat once it arrives
        if (currentUserID < 0) {
            System.out.println(currentUserID);
            shouldGoToChat = true;
            return;
        }

        // Example: tapped before the fetch, currentUserID is -1, so the request is deferred; when
        // the response later sets it to, say, 42, extractChatActivityModel clears the flag and
        // calls this method again, which now gets here.
        ChatActivity.start(getActivity(), new ChatActivity.ChatActivityModel(null, null, 999999, currentUserID));
    }

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.chat_view_pager);
        chooseWhoToChatButton = view.findViewById(R.id.choose_who_to_chat_button);
        rules = view.findViewById(R.id.who_you_wanna_chat);
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBottomSheetDialog();
            }
        });
        view.findViewById(R.id.doctor_info_lay).setOnClickListener(v -> {
            if (doctor != null) DoctorInfoActivity.start(getActivity(), doctor);
        });
        showCons = view.findViewById(R.id.show_contacts);
        showCons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContacts();
            }
        });

        // Every page gets this fragment as its listener, so its back and forward buttons reach
        // backButtonClicked and forwardButtonClicked.
        List<ChooseStatusFragment> chooseStatusFragments = new ArrayList<>();

        for (ChooseStatusModel model: chooseStatusModels) {
            ChooseStatusFragment statusFragment = ChooseStatusFragment.newInstance(model);
            statusFragment.setListener(this);
            chooseStatusFragments.add(statusFragment);
        }

        adapter = new ChangeStatusStateAdapter(getActivity(), chooseStatusFragments);
        // The pager saves no state, so a recreated tab shows these pages, which have their
        // listener, rather than restored ones without it.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(adapter);

    }

    /**
     * Moves one page left with animation; on the first page, index 0, nothing happens.
     */
    @Override
    public void backButtonClicked(int currentItem) {
        if (currentItem > 0) {
            viewPager.setCurrentItem(currentItem - 1, true);
        }
    }

    /**
     * Stops at the last index, size minus one; any other index moves one page right.
     */
    @Override
    public void forwardButtonClicked(int currentItem) {
        if (currentItem == chooseStatusModels.size() - 1) {
            return;
        }

        viewPager.setCurrentItem(currentItem + 1, true);
    }

    @Override
    public void userCredentialsFetched(LoginResponseDataField loginResponse) {
        extractChatActivityModel(loginResponse);
    }

    /**
     * A null response leaves the earlier id and doctor in place and does not replay a pending tap.
     * The doctor is only overwritten with a non-null value, so one fetched earlier stays when a
     * later response has none.
     */
    private void extractChatActivityModel(LoginResponseDataField loginResponse) {

        if (loginResponse == null) {
            return;
        }
        currentUserID = loginResponse.getResponse().getUserID();
        if(loginResponse.getDoctor() != null){
            doctor = loginResponse.getDoctor();
        }

        if (shouldGoToChat) {
            shouldGoToChat = false;
            goToChat();
        }
    }
    /**
     * A new dialog is built on each tap, showing the rules layout with no further wiring.
     */
    private void showBottomSheetDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_seet_dialog);
        bottomSheetDialog.show();
    }

    /**
     * Builds a fresh contacts sheet on each tap; the content view is set first because the three
     * buttons can only be found in the dialog after that.
     */
    private void showContacts(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_contact);

        Button callNumberBottomSheet,write,open_site;
        callNumberBottomSheet = bottomSheetDialog.findViewById(R.id.button3);
        write= bottomSheetDialog.findViewById(R.id.button4);
        open_site = bottomSheetDialog.findViewById(R.id.button5);
        callNumberBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri number = Uri.parse("tel:0300000000");
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                startActivity(callIntent);

            }
        });
        write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_SEND);
                String[] recipients={"support@clinic.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.setType("text/plain");
                // The chooser lets the user pick which app sends the message, with text/plain as
                // the type apps match on.
                startActivity(Intent.createChooser(intent, "Send Email"));
            }
        });
        open_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://www.clinic.example"));
                startActivity(viewIntent);
            }
        });
        bottomSheetDialog.show();
    }

}
