/*
 * Binds ParkCarLifeService's list and empty-state views from the layout source. findRequiredView
 * throws if either id is missing, and unbind nulls both fields so the activity stops holding the
 * views.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.lanlatro.epark.view.ListNoDataView;

public class ParkCarLifeService$$ViewBinder<T extends ParkCarLifeService> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_car_life, "field 'recyclerView'"), R.id.rv_car_life, "field 'recyclerView'");
        target.listNoDataView = (ListNoDataView) finder.castView((View) finder.findRequiredView(source, R.id.list_no_data, "field 'listNoDataView'"), R.id.list_no_data, "field 'listNoDataView'");
    }

    /**
     * bind attaches no listeners, so clearing the two fields is all that unbinding needs.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.listNoDataView = null;
    }
}
