/*
 * Builds explicit Intents for the game screens by naming each activity class directly, instead of
 * using action strings. Each method except one reads R.bool.is_tablet. It then uses the imported
 * tablet class, or the phone class of the same simple name written out with its full package. None
 * of the methods add extras, so callers attach whatever data the target screen needs. No state is
 * kept; each call returns a new Intent.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.content.Intent;

import com.galvimex.andbein.master.R;
import com.galvimex.andbein.phone.gameconnect.LGLeagueDetailActivity;
import com.galvimex.andbein.tablet.gameconnect.LGBadgeActivity;
import com.galvimex.andbein.tablet.gameconnect.LGCreateLeagueActivity;
import com.galvimex.andbein.tablet.gameconnect.LGEditProfileActivity;
import com.galvimex.andbein.tablet.gameconnect.LGEventDetailActivity;
import com.galvimex.andbein.tablet.gameconnect.LGHomeActivity;
import com.galvimex.andbein.tablet.gameconnect.LGInviteLeagueActivity;
import com.galvimex.andbein.tablet.gameconnect.LGLoginActivity;
import com.galvimex.andbein.tablet.gameconnect.LGModifyLeagueActivity;
import com.galvimex.andbein.tablet.gameconnect.LGMyLeaguesActivity;
import com.galvimex.andbein.tablet.gameconnect.LGQuestionActivity;
import com.galvimex.andbein.tablet.gameconnect.LGQuestionStatsActivity;
import com.galvimex.andbein.tablet.gameconnect.LGRankingActivity;
import com.galvimex.andbein.tablet.gameconnect.LGRegisterActivity;
import com.galvimex.andbein.tablet.gameconnect.LGResultActivity;
import com.galvimex.andbein.tablet.gameconnect.LGUserProfileActivity;
import com.galvimex.andbein.tablet.gameconnect.LGWebviewActivity;

public class LGIntentActionHelper {

    /**
     * Game home screen: the imported tablet LGHomeActivity, or the phone one of the same name.
     */
    public static Intent getHomeActionIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGHomeActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGHomeActivity.class);
        }
        return intent;
    }

    /**
     * Event detail screen. The context serves both to read the tablet flag and as the package
     * context for the component.
     */
    public static Intent geEventDetailActionIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGEventDetailActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGEventDetailActivity.class);
        }
        return intent;
    }

    /**
     * User profile screen, split between the tablet and phone classes in the same way.
     */
    public static Intent getGetUserProfileActionIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGUserProfileActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGUserProfileActivity.class);
        }
        return intent;
    }

    /**
     * Registration screen: the tablet or phone LGRegisterActivity.
     */
    public static Intent getSubscribeActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGRegisterActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGRegisterActivity.class);
        }
        return intent;
    }

    /**
     * List of the user's leagues.
     */
    public static Intent getMyLeaguesActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGMyLeaguesActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGMyLeaguesActivity.class);
        }
        return intent;
    }

    /**
     * Has no tablet branch: the only imported LGLeagueDetailActivity is the phone one, so tablets
     * get the phone screen too.
     */
    public static Intent getMyLeagueDetailsActionIntent(Context context) {
        Intent intent;
        intent = new Intent(context, LGLeagueDetailActivity.class);
        return intent;
    }

    /**
     * Question screen.
     */
    public static Intent getQuestionActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGQuestionActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGQuestionActivity.class);
        }
        return intent;
    }

    /**
     * Statistics for a question.
     */
    public static Intent getQuestionStatsActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGQuestionStatsActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGQuestionStatsActivity.class);
        }
        return intent;
    }

    /**
     * Profile editing.
     */
    public static Intent getEditProfileActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGEditProfileActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGEditProfileActivity.class);
        }
        return intent;
    }

    /**
     * League modification, distinct from getCreateLeagueActionIntent below.
     */
    public static Intent getModifyLeagueActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGModifyLeagueActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGModifyLeagueActivity.class);
        }
        return intent;
    }

    /**
     * League creation.
     */
    public static Intent getCreateLeagueActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGCreateLeagueActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGCreateLeagueActivity.class);
        }
        return intent;
    }

    /**
     * Game login, a separate screen from the app login built by IntentActionHelper.
     */
    public static Intent getLoginActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGLoginActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGLoginActivity.class);
        }
        return intent;
    }

    /**
     * Ranking screen.
     */
    public static Intent getRankingActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGRankingActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGRankingActivity.class);
        }
        return intent;
    }

    /**
     * Badge screen.
     */
    public static Intent getBadgeActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGBadgeActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGBadgeActivity.class);
        }
        return intent;
    }

    /**
     * League invitation screen.
     */
    public static Intent getInviteLeagueActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGInviteLeagueActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGInviteLeagueActivity.class);
        }
        return intent;
    }

    /**
     * Results screen.
     */
    public static Intent getResultActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGResultActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGResultActivity.class);
        }
        return intent;
    }

    /**
     * Web view screen. The caller must put whatever content the activity expects into the Intent,
     * since none is added here.
     */
    public static Intent getWebviewActionIntent(Context context) {
        Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context, LGWebviewActivity.class);
        } else {
            intent = new Intent(context, com.galvimex.andbein.phone.gameconnect.LGWebviewActivity.class);
        }
        return intent;
    }
}
