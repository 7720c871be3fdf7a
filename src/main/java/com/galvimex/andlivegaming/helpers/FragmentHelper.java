/*
 * Static helpers that fill fragment views with a gamer's profile and ranking, wire a sliding
 * drawer, and handle logout and clearing stored data. setDataRankingGamer reads the stored gamer
 * id to decide whether the shown gamer is the logged-in one, which governs the avatar fallback and
 * the edit link. logOut runs a fixed sequence: Facebook logout, preference removal, NSAPI logout,
 * Faye shutdown, then it opens the home screen and broadcasts FINISH_ACTIVITIES so open activities
 * can close. clearData wipes both the default preferences and the PREFS_LG preferences.
 */
package com.galvimex.andlivegaming.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.facebook.Session;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.views.RoundedTransformation;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.fayemanager.FAYEManager;
import com.galvimex.utils.Utils;

public class FragmentHelper {
    /**
     * Action of the broadcast sent by logOut. Activities that listen for it can finish themselves
     * once home has been started.
     */
    public static final String FINISH_ACTIVITIES = "gameconnect.FINISH_ACTIVITIES";

    /**
     * Attaches the given open and close listeners to the drawer and makes the arrow visible. Each
     * view is skipped when it is absent from the fragment's layout.
     */
    public static void setSlidingDrawer(final NetcoDataFragment fragment,
            final SlidingDrawer.OnDrawerOpenListener openListener,
            final SlidingDrawer.OnDrawerCloseListener closeListener) {

            final SlidingDrawer slidingDrawer = (SlidingDrawer) fragment.findViewById(R.id.slidingDrawer);
            if (slidingDrawer != null) {
                   slidingDrawer.setOnDrawerCloseListener(closeListener);
                   slidingDrawer.setOnDrawerOpenListener(openListener);
            }
            final ImageView arrow = (ImageView) fragment.findViewById(R.id.arrowUp);
            if (arrow != null) {
                   arrow.setVisibility(View.VISIBLE);
            }
    }

    public static void setDataRankingGamer(
            final NetcoDataFragment fragment,
            final Gamer gamer,
            final Rank ranking) {

            // Every field lives inside the handle view, so nothing is filled when the handle or
            // the fragment's view is missing.
            final View view = fragment.findViewById(R.id.handle);
            if ((view == null) || (fragment.getView() == null)) {
                   return;
            }

            final TextView points = (TextView) view.findViewById(R.id.points);
            final TextView rank = (TextView) view.findViewById(R.id.rank);
            final TextView name = (TextView) view.findViewById(R.id.name);
            final TextView edit = (TextView) view.findViewById(R.id.editProfile);
            final AsyncImageView userIcon = (AsyncImageView) view
                           .findViewById(R.id.userIcon);
            final String gamerId = PrefsHelper.getGamerId(fragment.getActivity());

            if (userIcon != null) {
                   userIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {}
                   });

                   RoundedTransformation roundedTransformation = new RoundedTransformation(150, 5,
                                    fragment.getResources().getColor(R.color.lg_profile_image_border));

                   userIcon.setTransformation(roundedTransformation);
                   // The avatar uses the gamer's medium square image first. The stored Facebook
                   // avatar is used only when that image is absent and the gamer is the logged-in
                   // one, so other gamers never show the user's own picture.
                   if ((gamer != null) && (gamer.avatar_formats != null)
                                    && (gamer.avatar_formats.medium_square != null)) {
                           userIcon.setUrl(gamer.avatar_formats.medium_square.url);
                   } else {
                           String facebook_avatar_url = PrefsHelper
                                            .getFacebookAvatarUrl(fragment.getActivity());

                           if ((facebook_avatar_url != null) && (gamer != null)
                                            && (gamer.id != null) && gamer.id.equals(gamerId)) {

                                   userIcon.setUrl(facebook_avatar_url);
                           }
                   }
            }

            if (gamer != null) {

                   // The edit link works only on the logged-in gamer's own profile and is hidden
                   // for anyone else. It is left untouched when the gamer has no id.
                   if ((edit != null) && (gamer.id != null)) {
                           if (gamer.id.equals(gamerId)) {
                                   edit.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                                   onEditClick(gamer, fragment);
                                           }
                                   });
                           } else {
                                   edit.setVisibility(View.GONE);
                           }
                   }

                   if (points != null) {
                           // A supplied ranking overrides the gamer's global score and rank, so
                           // one layout can show either a competition standing or the overall
                           // standing.
                           if (ranking != null) {
                                   points.setText(Utils.toString(ranking.score));
                           } else {
                                   points.setText(Utils.toString(gamer.global_score));
                           }
                   }

                   if (rank != null) {
                           if (ranking != null) {
                                   rank.setText(Utils.toString(ranking.rank));
                           } else {
                                   rank.setText(Utils.toString(gamer.global_rank));
                           }
                   }

                   if (name != null) {
                           name.setText(gamer.nickname);
                   }
            }
    }

    /**
     * Opens profile editing with the nickname passed as "name"; a null gamer or fragment does
     * nothing.
     */
    private static void onEditClick(Gamer gamer, Fragment fragment) {
            if ((gamer == null) || (fragment == null)) {
                   return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", gamer.nickname);
            IntentActionHelper.startEditUserProfileActivity(fragment.getActivity(), bundle);
    }

    /**
     * Passes no ranking, so points and rank come from the gamer's global score and global rank.
     */
    public static void setDataGamer(final NetcoDataFragment fragment, final Gamer gamer) {
            setDataRankingGamer(fragment, gamer, null);
    }


    /**
     * Closes the active Facebook session and clears its token information. With no active session,
     * a new one is built from the context, made active and closed, so any stored token information
     * is cleared as well. A null context with no session does nothing.
     */
    public static void callFacebookLogout(Context context) {
        Session session = Session.getActiveSession();
        if (session != null) {
        	if (!session.isClosed()) {
        		session.closeAndClearTokenInformation();
        	}
        } else {
            if (context != null) {
        		session = new Session(context);
        		Session.setActiveSession(session);
        		session.closeAndClearTokenInformation();
            }
        }
    }

    public static void logOut(Context context, boolean alreadyConnected) {
    	if (context != null) {
        	callFacebookLogout(context);	
    		PrefsHelper.removeLGPref(context);

    		// The startup bundle carries ALREADY_CONNECTED=true only when the caller asks for it;
    		// otherwise home starts with a null bundle.
    		Bundle startupBundle = null;
    		if (alreadyConnected) {
    			startupBundle = new Bundle();
    			startupBundle.putBoolean("ALREADY_CONNECTED", true);
    		}
    		
    		NSAPIHelper.logOut(context);
    		FAYEManager.shutDown(context);
    		IntentActionHelper.startHome(context, startupBundle);
    		// The finish broadcast is sent after home is started, so the new home screen exists
    		// before other activities close in response.
    		context.sendBroadcast(new Intent(FINISH_ACTIVITIES));
    		
    		PrefsHelper.setConnected(context, false);
    	}
    }

    /**
     * Empties the default shared preferences and the PREFS_LG file after the Facebook logout.
     * commit writes each change before the method returns.
     */
    public static void clearData(Activity activity) {
    	if (activity != null) {
       		callFacebookLogout(activity);
       		// Shared Preference
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
			SharedPreferences.Editor edit = settings.edit();
			edit.clear();
			edit.commit();
			
			// LG Shared preferences
			final SharedPreferences lgPrefs = activity.getSharedPreferences("PREFS_LG", Context.MODE_PRIVATE);
			edit = lgPrefs.edit();
			edit.clear();
			edit.commit();
    	}
    }
}
