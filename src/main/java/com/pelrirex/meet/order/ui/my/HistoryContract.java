/*
 * Pairs the view and presenter interfaces shared by the order history and statistics screens. The
 * view supplies the date range and receives either result type with a load code; the presenter
 * exposes both queries plus refresh and load-more.
 */
package com.pelrirex.meet.order.ui.my;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.HistoryResultBo;
import com.pelrirex.meet.order.bean.StatisticsResultBo;

public class HistoryContract {

    interface IHistoryView extends BaseView {

        void myCensusList(StatisticsResultBo statisticsResultBo, int loadResult);

        void historyOrderList(HistoryResultBo historyResultBo, int loadResult);

        String beginTime();

        String endTime();
    }

    interface IHistoryPresenter extends BasePresenter {

        void myCensusList();

        void historyOrderList();

        void onRefresh();

        void onLoadMore();
    }
}
