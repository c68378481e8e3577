/*
 * Maps UserInfo objects to and from rows of the USER_INFO SQLite table through greenDAO's
 * AbstractDao, which calls the overridden hooks below. createTable and dropTable manage the
 * schema. On insert the base class fills a statement with bindValues, then updateKeyAfterInsert
 * writes the new row id back into the entity. On load it reads the key with readKey and the entity
 * with readEntity from a cursor positioned on a row. The Properties ordinals, the createTable
 * column list, the bind indexes in both bindValues overloads and the readEntity offsets all follow
 * the same 25-column order, so a column added or moved has to change in each of them.
 */
package com.pelsaria.jhncustomer.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p/>
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name that greenDAO uses in the statements it builds; it matches the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the primary key, stored in "_id". The ordinals must match the column order in
         * createTable and the cursor offsets below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The String properties map to nullable TEXT columns; a null field is stored as NULL and
         * read back as null.
         */
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        /**
         * Properties of type int and boolean are primitives, so their columns are declared NOT
         * NULL and are always bound and read without a null check.
         */
        public final static Property Sex = new Property(5, int.class, "sex", false, "SEX");
        public final static Property Birthdate = new Property(6, String.class, "birthdate", false, "BIRTHDATE");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Province_code = new Property(8, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property Province_name = new Property(9, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property City_code = new Property(10, String.class, "city_code", false, "CITY_CODE");
        public final static Property City_name = new Property(11, String.class, "city_name", false, "CITY_NAME");
        public final static Property Area_code = new Property(12, String.class, "area_code", false, "AREA_CODE");
        public final static Property Area_name = new Property(13, String.class, "area_name", false, "AREA_NAME");
        public final static Property Address = new Property(14, String.class, "address", false, "ADDRESS");
        public final static Property Address_latitude = new Property(15, String.class, "address_latitude", false, "ADDRESS_LATITUDE");
        public final static Property Address_longitude = new Property(16, String.class, "address_longitude", false, "ADDRESS_LONGITUDE");
        public final static Property House_number = new Property(17, String.class, "house_number", false, "HOUSE_NUMBER");
        public final static Property Balance = new Property(18, String.class, "balance", false, "BALANCE");
        public final static Property Integral = new Property(19, String.class, "integral", false, "INTEGRAL");
        public final static Property Invite_code = new Property(20, String.class, "invite_code", false, "INVITE_CODE");
        public final static Property Information_count = new Property(21, int.class, "information_count", false, "INFORMATION_COUNT");
        public final static Property Information_perfect = new Property(22, int.class, "information_perfect", false, "INFORMATION_PERFECT");
        public final static Property Status = new Property(23, int.class, "status", false, "STATUS");
        /**
         * The boolean is stored as an INTEGER, 1 for true and 0 for false, and is read back as
         * true for any non-zero value.
         */
        public final static Property IsLogin = new Property(24, boolean.class, "isLogin", false, "IS_LOGIN");
    }


    /**
     * Constructor without a session, for use where no DaoSession is available.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that also hands the DaoSession to the base class.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling createTable on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the rowid, so an insert with a
        // NULL _id is given the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"SEX\" INTEGER NOT NULL," + // 5: sex
                "\"BIRTHDATE\" TEXT," + // 6: birthdate
                "\"AREA\" TEXT," + // 7: area
                "\"PROVINCE_CODE\" TEXT," + // 8: province_code
                "\"PROVINCE_NAME\" TEXT," + // 9: province_name
                "\"CITY_CODE\" TEXT," + // 10: city_code
                "\"CITY_NAME\" TEXT," + // 11: city_name
                "\"AREA_CODE\" TEXT," + // 12: area_code
                "\"AREA_NAME\" TEXT," + // 13: area_name
                "\"ADDRESS\" TEXT," + // 14: address
                "\"ADDRESS_LATITUDE\" TEXT," + // 15: address_latitude
                "\"ADDRESS_LONGITUDE\" TEXT," + // 16: address_longitude
                "\"HOUSE_NUMBER\" TEXT," + // 17: house_number
                "\"BALANCE\" TEXT," + // 18: balance
                "\"INTEGRAL\" TEXT," + // 19: integral
                "\"INVITE_CODE\" TEXT," + // 20: invite_code
                "\"INFORMATION_COUNT\" INTEGER NOT NULL," + // 21: information_count
                "\"INFORMATION_PERFECT\" INTEGER NOT NULL," + // 22: information_perfect
                "\"STATUS\" INTEGER NOT NULL," + // 23: status
                "\"IS_LOGIN\" INTEGER NOT NULL);"); // 24: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Used for insert and update statements; the statement's column order must match the
     * Properties ordinals.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Null fields are skipped rather than bound. Bind indexes are one-based, so each is its
        // ordinal plus one.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
        // Sex is a primitive, so it is bound on every call, even when it is 0.
        stmt.bindLong(6, entity.getSex());

        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(7, birthdate);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(9, province_code);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(10, province_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(11, city_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(12, city_name);
        }

        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(13, area_code);
        }

        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(14, area_name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }

        String address_latitude = entity.getAddress_latitude();
        if (address_latitude != null) {
            stmt.bindString(16, address_latitude);
        }

        String address_longitude = entity.getAddress_longitude();
        if (address_longitude != null) {
            stmt.bindString(17, address_longitude);
        }

        String house_number = entity.getHouse_number();
        if (house_number != null) {
            stmt.bindString(18, house_number);
        }

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(19, balance);
        }

        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(20, integral);
        }

        String invite_code = entity.getInvite_code();
        if (invite_code != null) {
            stmt.bindString(21, invite_code);
        }
        // These three ints go straight into NOT NULL columns with no null check.
        stmt.bindLong(22, entity.getInformation_count());
        stmt.bindLong(23, entity.getInformation_perfect());
        stmt.bindLong(24, entity.getStatus());
        // The boolean becomes 1 or 0, because SQLite has no boolean type.
        stmt.bindLong(25, entity.getIsLogin() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing first matters because greenDAO reuses the statement: a field skipped as null
        // would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
        stmt.bindLong(6, entity.getSex());

        String birthdate = entity.getBirthdate();
        if (birthdate != null) {
            stmt.bindString(7, birthdate);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }

        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(9, province_code);
        }

        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(10, province_name);
        }

        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(11, city_code);
        }

        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(12, city_name);
        }

        String area_code = entity.getArea_code();
        if (area_code != null) {
            stmt.bindString(13, area_code);
        }

        String area_name = entity.getArea_name();
        if (area_name != null) {
            stmt.bindString(14, area_name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }

        String address_latitude = entity.getAddress_latitude();
        if (address_latitude != null) {
            stmt.bindString(16, address_latitude);
        }

        String address_longitude = entity.getAddress_longitude();
        if (address_longitude != null) {
            stmt.bindString(17, address_longitude);
        }

        String house_number = entity.getHouse_number();
        if (house_number != null) {
            stmt.bindString(18, house_number);
        }

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(19, balance);
        }

        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(20, integral);
        }

        String invite_code = entity.getInvite_code();
        if (invite_code != null) {
            stmt.bindString(21, invite_code);
        }
        stmt.bindLong(22, entity.getInformation_count());
        stmt.bindLong(23, entity.getInformation_perfect());
        stmt.bindLong(24, entity.getStatus());
        stmt.bindLong(25, entity.getIsLogin() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it is read at offset + 0; a NULL _id gives
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // UserInfo has only the no-argument constructor, so the columns are read through the
        // setters.
        UserInfo entity = new UserInfo();
        // Allocates the entity, then fills it through the overload that takes an existing
        // instance.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor. For example, with offset 3,
        // _id is read from column 3 and IS_LOGIN from column 27.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read with getInt and no isNull check, because the column is NOT NULL.
        entity.setSex(cursor.getInt(offset + 5));
        entity.setBirthdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince_code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setProvince_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity_code(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArea_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArea_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress_latitude(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress_longitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHouse_number(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBalance(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIntegral(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInvite_code(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setInformation_count(cursor.getInt(offset + 21));
        entity.setInformation_perfect(cursor.getInt(offset + 22));
        entity.setStatus(cursor.getInt(offset + 23));
        // Any non-zero value counts as logged in, for example 1 → true and 0 → false.
        entity.setIsLogin(cursor.getShort(offset + 24) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because _id aliases the rowid, the row id returned by the insert is the primary key. It
        // is written into the entity so that later updates and deletes by key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // Null-safe: a null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this reads from entity directly, so callers must pass a non-null entity;
        // true only once the entity has an id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by their key.
        return true;
    }
    
}
