package lambdas;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Runs a suspending block that is no suspend lambda as a coroutine of the empty context: the first
 * resumption calls the block with the value, the second hands the block's result on.
 */
public final class RestrictedSuspendLambda extends RestrictedContinuationImpl {
    private final Object value;
    private final Function2<Object, Continuation<Object>, Object> block;
    private int label;

    public RestrictedSuspendLambda(Object value, Continuation<Object> completion, Function2<Object, Continuation<Object>, Object> block) {
        super(completion);
        this.value = value;
        this.block = block;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label++ == 0) {
            return block.invoke(value, this);
        }
        return result;
    }
}
