package cn.valleria.linuxcommand.model.entity;

import java.io.Serializable;

/**
 * One category from databases/group.json. Its commands name it by id.
 */
public class GroupInfo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
