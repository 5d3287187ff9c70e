/*
 * zbk subclass that completes a stored TaskCompletionSource when x1 delivers a Status and
 * BeginSignInResult. setResultOrApiException sets the result on a successful status and otherwise
 * fails the task with an ApiException from that status. The client argument is not kept.
 */
package app.core;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api.zbap;
import com.google.android.gms.internal.auth_api.zbk;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInCallback extends zbk {
    public final TaskCompletionSource taskCompletionSource;

    public SignInCallback(zbap client, TaskCompletionSource taskCompletionSource) {
        super();
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void x1(Status status, BeginSignInResult beginSignInResult) {
        TaskUtil.setResultOrApiException(status, beginSignInResult, taskCompletionSource);
    }
}
