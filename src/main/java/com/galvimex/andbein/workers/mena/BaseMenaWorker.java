package com.galvimex.andbein.workers.mena;

import android.content.Context;

import com.foxykeep.datadroid.interfaces.BaseWorker;

/**
 * Base of the MENA EPG workers: a GET of a schedule XML of the broadcaster's site for the app's
 * language, parsed by the subclass.
 */
public abstract class BaseMenaWorker extends BaseWorker {

    public BaseMenaWorker(Context context) {
        super(context);
    }
}
