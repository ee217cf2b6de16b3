/*
 * Plain holder for one project's id and name, as read from the project list; no validation is
 * done.
 */
package com.torvezo.maska.pooyamaskan;

/**
 * One project of the member, filled by JsonHelper.Projects.
 */
public class ProjectModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
