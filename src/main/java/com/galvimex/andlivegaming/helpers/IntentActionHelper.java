/*
 * Routes navigation requests through the caller's Context: each start method checks that the
 * context implements the matching interface, asks it for an Intent, merges any extras into it and
 * starts it, so the helper never names a target screen itself. A null context, a context without
 * the interface or a null Intent makes the call do nothing, with no error. A few methods replace
 * launch flags or start for a result, and goToLeagueDetail, removeLeague and
 * registerNetcoAppReceiver just forward the call to the context. The two bundle builders wrap an
 * Event or Question under fixed keys that a receiving screen must read back.
 */
package com.galvimex.andlivegaming.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;

public class IntentActionHelper {

    /**
     * Each interface below is implemented by a context that supplies the Intent for one screen;
     * the matching start method only acts when the context passed to it implements that interface.
     */
    public interface RegisterActionInterface {
        public Intent getRegisterIntent();
    }

    public interface HomeActionInterface {
        public Intent getHomeIntent();
    }

    public interface RankingActionInterface {
        public Intent getRankingIntent();
    }

    public interface EventDetailActionInterface {
        public Intent getEventDetailIntent();
    }

    public interface QuestionDetailActionInterface {
        public Intent getQuestionDetailIntent();
    }

    public interface QuestionStatsActionInterface {
        public Intent getQuestionStatsIntent();
    }

    public interface ResultActionInterface {
        public Intent getResultInterfaceIntent();
    }

    /**
     * Unlike most interfaces here this one returns nothing; registerNetcoAppReceiver simply
     * forwards to it.
     */
    public interface RegisterNetcoAppReceiverInterface {
        public void registerNetcoApp();
    }

    public interface BadgeActionInterface {
        public Intent getBadgeInterfaceIntent();
    }

    public interface WebviewActionInterface {
        public Intent getWebviewAction();
    }

    public interface MyLeaguesActionInterface {
        public Intent getMyLeaguesStatsIntent();
    }

    /**
     * No Intent is involved: the implementing context decides how to show a league detail from the
     * extras, and how to remove the league.
     */
    public interface LeagueDetailActionInterface {
        public void goToLeagueDetail(Bundle extras);

        public void removeLeague();
    }

    public interface ModifyLeagueActionInterface {
        public Intent getModifyLeagueIntent();
    }

    public interface CreateLeagueActionInterface {
        public Intent getCreateLeagueIntent();
    }

    public interface UserProfileActionInterface {
        public Intent getUserProfileIntent();
    }

    public interface EditUserProfileActionInterface {
        public Intent getEditUserProfileIntent();
    }

    //Used to get home
    public interface Home {
        /**
         * Read only by startHome, which forces new-task and clear-top flags onto whatever Intent
         * this returns.
         */
        public Intent getHome();
    }

    /**
     * Stores the event under the key "Events", with a capital E; a screen reading it must use
     * exactly that key, since Bundle keys are case-sensitive.
     */
    public static Bundle getEventBundle(Event item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Events", item);
        return bundle;
    }

    /**
     * Same pattern as getEventBundle, but with the lowercase key "question".
     */
    public static Bundle getQuestionBundle(Question question) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("question", question);
        return bundle;
    }

    // Start activities
    public static void startRegisterActivity(Context context, Bundle extras) {
        // The pattern shared by the plain start methods: a null or non-implementing context, or a
        // null Intent from the provider, ends the call silently, so a missing interface shows up
        // only as nothing happening.
        if (context != null && context instanceof RegisterActionInterface) {
            Intent intent = ((RegisterActionInterface) context).getRegisterIntent();
            if (intent != null) {
                // Extras are optional; putExtras merges them into the provider's Intent,
                // overwriting any extra with the same key.
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // No launch flags are set here, so the context is expected to be one that can
                // start an activity without FLAG_ACTIVITY_NEW_TASK, as an Activity can.
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow through HomeActionInterface; unlike startHome it sets no flags.
     */
    public static void startHomeActivity(Context context, Bundle extras) {
        if (context != null && context instanceof HomeActionInterface) {
            Intent intent = ((HomeActionInterface) context).getHomeIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through RankingActionInterface.
     */
    public static void startRankingActivity(Context context, Bundle extras) {
        if (context != null && context instanceof RankingActionInterface) {
            Intent intent = ((RankingActionInterface) context).getRankingIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through EventDetailActionInterface.
     */
    public static void startEventDetailActivity(Context context, Bundle extras) {
        if (context != null && context instanceof EventDetailActionInterface) {
            Intent intent = ((EventDetailActionInterface) context).getEventDetailIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    public static void startQuestionDetailActivity(Context context, Bundle extras) {
        if (context != null && context instanceof QuestionDetailActionInterface) {
            Intent intent = ((QuestionDetailActionInterface) context).getQuestionDetailIntent();
            if (intent != null) {
                // setFlags replaces any flags the provider put on the Intent with
                // FLAG_ACTIVITY_NEW_TASK alone, which lets the start succeed from a non-Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through QuestionStatsActionInterface.
     */
    public static void startQuestionStatsActivity(Context context, Bundle extras) {
        if (context != null && context instanceof QuestionStatsActionInterface) {
            Intent intent = ((QuestionStatsActionInterface) context).getQuestionStatsIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow; the provider method here is getMyLeaguesStatsIntent.
     */
    public static void startMyLeaguesActivity(Context context, Bundle extras) {
        if (context != null && context instanceof MyLeaguesActionInterface) {
            Intent intent = ((MyLeaguesActionInterface) context).getMyLeaguesStatsIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Forwards the extras, which may be null, straight to the context; no Intent is built here.
     */
    public static void goToLeagueDetail(Context context, Bundle extras) {
        if (context != null && context instanceof LeagueDetailActionInterface) {
            ((LeagueDetailActionInterface) context).goToLeagueDetail(extras);
        }
    }

    /**
     * Shares LeagueDetailActionInterface with goToLeagueDetail, so one context implementing it
     * handles both calls.
     */
    public static void removeLeague(Context context) {
        if (context != null && context instanceof LeagueDetailActionInterface) {
            ((LeagueDetailActionInterface) context).removeLeague();
        }
    }

    /**
     * Unlike the others this starts the screen for a result with request code 1, so the context
     * must also be an Activity or the cast throws ClassCastException; the answer comes back to
     * that activity's onActivityResult with requestCode 1.
     */
    public static void startModifyLeagueActivity(Context context, Bundle extras) {
        if (context != null && context instanceof ModifyLeagueActionInterface) {
            Intent intent = ((ModifyLeagueActionInterface) context).getModifyLeagueIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                ((Activity) context).startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Same flow, through CreateLeagueActionInterface.
     */
    public static void startCreateLeagueActivity(Context context, Bundle extras) {
        if (context != null && context instanceof CreateLeagueActionInterface) {
            Intent intent = ((CreateLeagueActionInterface) context).getCreateLeagueIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through UserProfileActionInterface.
     */
    public static void startUserProfileActivity(Context context, Bundle extras) {
        if (context != null && context instanceof UserProfileActionInterface) {
            Intent intent = ((UserProfileActionInterface) context).getUserProfileIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through EditUserProfileActionInterface.
     */
    public static void startEditUserProfileActivity(Context context, Bundle extras) {
        if (context != null && context instanceof EditUserProfileActionInterface) {
            Intent intent = ((EditUserProfileActionInterface) context).getEditUserProfileIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    //used to return to home from non activity
    public static void startHome(Context context, Bundle extras) {
        // Same flow, but the provider's own flags are replaced with FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_CLEAR_TOP: new-task lets a non-Activity context start it, and clear-top
        // closes the activities above an existing home instance in its task instead of stacking
        // another.
        if (context != null && context instanceof Home) {
            Intent intent = ((Home) context).getHome();
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through ResultActionInterface's getResultInterfaceIntent.
     */
    public static void startResultActivity(Context context, Bundle extras) {
        if (context != null && context instanceof ResultActionInterface) {
            Intent intent = ((ResultActionInterface) context).getResultInterfaceIntent();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    public static void startBadgeActivity(Context context, Bundle extras) {
        if (context != null && context instanceof BadgeActionInterface) {
            Intent intent = ((BadgeActionInterface) context).getBadgeInterfaceIntent();
            if (intent != null) {
                // As in startQuestionDetailActivity, the flags are replaced by
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow, through WebviewActionInterface.
     */
    public static void startWebviewActivity(Context context, Bundle extras) {
        if (context != null && context instanceof WebviewActionInterface) {
            Intent intent = ((WebviewActionInterface) context).getWebviewAction();
            if (intent != null) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Plain delegation: nothing is returned or started, and a context without the interface is
     * ignored.
     */
    public static void registerNetcoAppReceiver(Context context) {
        if (context != null && context instanceof RegisterNetcoAppReceiverInterface) {
            ((RegisterNetcoAppReceiverInterface) context).registerNetcoApp();
        }
    }
}
