/*
 * Maps the broadcast host's terminal-state reply: an int result code and a list of terminals. Each
 * terminal has a numeric id, name, IP, volume and status. The fields use capitalised names, so a
 * name-based parser expects keys such as Ret, Terms, ID and Vol.
 */
package com.velmevo.xyaq.school.model;

import java.util.List;

/**
 * 广播主机 getTermState 的应答：Ret 为 0 成功，8001 会话失效
 */
public class BroadcastTermState {
    /**
     * This int is 0 when the key is missing, which reads the same as success. A reply that lacks
     * the code therefore cannot be told apart from one that succeeded.
     */
    private int Ret;
    /**
     * Null when the reply carries no terminal list, so check it before iterating.
     */
    private List<TermsBean> Terms;

    public int getRet() {
        return Ret;
    }

    public void setRet(int ret) {
        Ret = ret;
    }

    public List<TermsBean> getTerms() {
        return Terms;
    }

    public void setTerms(List<TermsBean> terms) {
        Terms = terms;
    }

    /** 终端：编号、名称、IP、音量、状态 */
    public static class TermsBean {
        private int ID;
        private String Name;
        private String IP;
        /**
         * Volume and status are ints, so absent keys read as 0 rather than null.
         */
        private int Vol;
        private int Status;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getVol() {
            return Vol;
        }

        public void setVol(int vol) {
            Vol = vol;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
