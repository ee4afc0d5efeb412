// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.bean.ProgramData
// (the vendor SDK can't be had here). A program (audio file on the broadcast host) to play.
package comtom.com.realtimestream.bean;

public class ProgramData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
