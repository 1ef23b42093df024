package cn.eltalor.hyjz.network.bean;

/**
 * The current audio track, saved locally (Gson, key "currentMusic") for the mini player.
 * id is the article id (0 = none), duration is in ms, path is the audio URL.
 */
public class MusicBean {
    private int id;
    private String name;
    private String cover;
    private int duration;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
