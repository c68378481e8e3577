package com.pelsaria.jhncustomer.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A medical history option (user/medicalCase/lists), also a row of the local MEDICAL table.
 * ids is the local key, id the server's.
 */
@Entity
public class Medical {

    @Id
    private Long ids;
    private String id;
    private String name;

    public Medical(Long ids, String id, String name) {
        this.ids = ids;
        this.id = id;
        this.name = name;
    }

    public Medical() {
    }

    public Long getIds() {
        return ids;
    }

    public void setIds(Long ids) {
        this.ids = ids;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
