/*
 * Declares screen operations on top of ExtendedHeaders. Each method takes a screen identifier
 * first and a raw List of parameters last. Depending on the method, it returns a screen manager,
 * an action, group data or pagination, or nothing.
 */
package app.rpc;

import hr.telleza.services.ae.core.android.model.AEScreenManager;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.AsyncGroupData;
import hr.telleza.services.ae.core.android.model.LEPagination;

import java.util.List;

import app.bridge.ExtendedHeaders;

public interface ScreenService extends ExtendedHeaders {

    void refreshScreen(String screenId, List params);

    /**
     * The only method that also takes page and pageSize, placed between the screen identifier and
     * the parameter list.
     */
    LEPagination loadPagination(String screenId, int page, int pageSize, List params);

    ActionAbstract buildAction(String screenId, List params);

    void submitScreen(String screenId, List params);

    void saveScreen(String screenId, List params);

    AEScreenManager openScreen(String screenId, List params);

    AEScreenManager showScreen(String screenId, List params);

    ActionAbstract resolveAction(String screenId, List params);

    AEScreenManager loadScreen(String screenId, List params);

    AsyncGroupData fetchGroup(String screenId, List params);

    AEScreenManager createScreen(String screenId, List params);

    AsyncGroupData loadGroup(String screenId, List params);

    ActionAbstract fetchAction(String screenId, List params);

    AsyncGroupData queryGroup(String screenId, List params);

    ActionAbstract findAction(String screenId, List params);
}
