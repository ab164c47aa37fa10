// Stand-in for AndroidPicker's OnAddressPickedListener (com.github.gzu-liyujiang.AndroidPicker, not served): hears the province, city and county picked.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {

    /** city and county are null when the address data has none under the picked entry. */
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
