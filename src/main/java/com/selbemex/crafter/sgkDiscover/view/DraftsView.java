/*
 * Callbacks through which a presenter reports loaded drafts, a failed drafts load, or a finished
 * draft deletion.
 */
package com.selbemex.crafter.sgkDiscover.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgkDiscover.bean.BeanDrafts;

public interface DraftsView extends BaseView {
    void getDraftsDataSuccess(BeanDrafts beanDrafts);

    void getDraftsDataFail();

    void deleteDraftsSuccess();
}
