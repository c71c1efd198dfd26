/*
 * Contract for a server command: where and how it is sent, actions on success or failure, mutable
 * state and retry settings, error code, timeout and a settable Gson.
 */
package com.sybetra.mtp;

import com.google.gson.Gson;

/**
 * Server command interface.
 */
interface ServerCommand {

    String getPath();

    String getUrl();

    MeaHttpMethod getHttpMethod();

    CommandSuccessAction getSuccessAction();

    CommandFailureAction getFailureAction();

    CommandState getState();

    void setState(CommandState state);

    void setRetryCount(int count);

    boolean isRetryable();

    String getName();

    CmsDErrorCode getErrorCode();

    void reset();

    long getTimeout();

    void setGson(Gson gson);
}
