/*
 * Spinner adapter for plain strings that adds nothing to its base adapter.
 */
package com.pelrirex.meet.order.common.view.spiner;

import android.content.Context;

/**
 * 默认文本适配器
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context)
    {
        super(context);
    }
}
