// Stand-in for AndroidPicker's CountyEntity (not served): a county or district of the address data.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity {

    private final String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
