/*
 * Describes one person by identifier, department identifier, name, job, department name and join
 * flag, all as Strings behind plain accessors.
 */
package com.velmevo.xyaq.school.model;

public class SafePersonModel {
    private String PID;
    private String DepartmentID;
    private String UserName;
    private String job;
    /**
     * Starts with a fixed non-empty label, so a person whose department name is never set still
     * returns text rather than null. A setter call with null does overwrite it.
     */
    private String dept_name="其他";
    private String isjoin;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getIsjoin() {
        return isjoin;
    }

    public void setIsjoin(String isjoin) {
        this.isjoin = isjoin;
    }
}
