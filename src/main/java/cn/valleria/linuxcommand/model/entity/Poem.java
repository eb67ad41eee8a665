package cn.valleria.linuxcommand.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.util.NamingHelper;
import com.orm.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * One command: title is its name, author its one-line summary and content its usage text. The
 * columns the given SQL names keep their field names.
 */
public class Poem extends SugarRecord implements Serializable {
    @Column(name = "poemId")
    private int poemId;
    private String title;
    private String author;
    private String content;
    @Column(name = "groupId")
    private int groupId;
    @Column(name = "isFavorite")
    private boolean isFavorite;
    @Column(name = "favoriteDate")
    private long favoriteDate;

    public int getPoemId() {
        return poemId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Writes the flag and its date to the row with this poemId. This poem may be an Intent copy or
     * a favorites row without Sugar's id, so save() would insert a duplicate.
     */
    public void setFavoriteAndPersistence(boolean favorite) {
        this.isFavorite = favorite;
        this.favoriteDate = System.currentTimeMillis();
        executeQuery("update Poem set isFavorite=?, favoriteDate=? where poemId=?",
                favorite ? "1" : "0", String.valueOf(favoriteDate), String.valueOf(poemId));
    }

    /**
     * Sugar's own findWithQuery needs the ID column in every row. This one fills each entity from
     * the columns the query selects.
     */
    public static <T> List<T> findWithQuery(Class<T> type, String query, String... arguments) {
        List<T> entities = new ArrayList<T>();
        try {
            // Sugar 1.5 keeps its database behind a private method.
            Method getSugarDataBase = SugarRecord.class.getDeclaredMethod("getSugarDataBase");
            getSugarDataBase.setAccessible(true);
            Cursor cursor = ((SQLiteDatabase) getSugarDataBase.invoke(null)).rawQuery(query, arguments);
            try {
                while (cursor.moveToNext()) {
                    T entity = type.newInstance();
                    for (Field field : ReflectionUtil.getTableFields(type)) {
                        if (cursor.getColumnIndex(NamingHelper.toSQLName(field)) != -1) {
                            ReflectionUtil.setFieldValueFromCursor(cursor, field, entity);
                        }
                    }
                    entities.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return entities;
    }
}
