package com.pellatra.frame_ui.base;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.data.PersistenceData;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: observe runs a request on the IO scheduler and delivers its result on the
 * main thread, where the presenters touch their views.
 */
public class BaseModel {

    public <T> Flowable<T> observe(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public PersistenceData getSp() {
        return FrameB.get().sp();
    }
}
