package ads;

import android.content.Context;
import android.util.Log;

import app.ads.SdkInitializer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The block launched once per process on the activity's lifecycle scope: starts the ad SDK. */
public final class AdsInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public AdsInitTask(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdsInitTask(context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AdsInitTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SdkInitializer.start(context);
        Log.d("TAG", "ads init started");
        return Unit.INSTANCE;
    }
}
