/*
 * Contract between the map screen and MapPresenter. The presenter reads the wanted state from the
 * view, sends it, and reports back through isStartSuccess or isStartFail; the result of a version
 * check reaches the view through getVersion(Version).
 */
package com.pelrirex.meet.order.ui.map;

import com.pelrirex.meet.order.base.BasePresenter;
import com.pelrirex.meet.order.base.BaseView;
import com.pelrirex.meet.order.bean.ResultBo;
import com.pelrirex.meet.order.bean.Version;

/**
 * 首页（地图）：接单开关和版本检查
 */
public class MapContract {

    interface IMapView extends BaseView {
        //要设置的接单状态：1 接单，0 不接单
        int startState();

        //接单状态已保存
        void isStartSuccess(ResultBo resultBo);

        //接单状态没有保存
        void isStartFail(String msg);

        //服务端的最新版本
        void getVersion(Version version);
    }

    interface IMapPresenter extends BasePresenter {
        void isStart();

        void getVersion();
    }
}
