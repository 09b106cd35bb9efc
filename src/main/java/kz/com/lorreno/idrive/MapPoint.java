/*
 * Holds one place shown on the map: its id, title, coordinates, and contact and text fields.
 * Instances are stored as values in the points map that is saved to disk by Java serialization.
 * The constructor turns CRLF line breaks in the description and information into HTML line breaks.
 * Most getters replace a null or empty field with a fallback: the link falls back to the site, the
 * address to an empty string, and the other text fields to fixed placeholder messages.
 */
package kz.com.lorreno.idrive;

import java.io.Serializable;

public class MapPoint implements Serializable, Comparable<MapPoint> {

    /**
     * A fixed serial version lets maps of points that were saved earlier be read back as long as
     * the class stays serialization-compatible.
     */
    private static final long serialVersionUID = 911187367392830591L;

    private int id;

    private String title;

    private double latitude;

    private double longitude;
    
    private String link;
    
    private String phones;
    
    private String address;
    
    private String site;
    
    private String time_work;
    
    private String description;
    
    private String information;

    public MapPoint(int id, String title, double latitude, double longitude,String link, String phones, String address, String site, String time_work,String description,String information) {
        super();
        this.id = id;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.link = link;
        this.phones = phones;
        this.address = address;
        this.site = site;
        this.time_work = time_work;
        // The longer CRLF, "<ul>", CRLF, "<li>" sequence is replaced first, because replacing
        // plain CRLF first would break it apart so it could never match. For example,
        // "a\r\n<ul>\r\n<li>b" becomes "a<br />b". A null description throws NullPointerException
        // here.
        this.description = description.replace("\r\n<ul>\r\n<li>", "<br />")
                .replace("\r\n", "<br />");
        // Uses the same two replacements in the same order as the description, and a null value
        // throws here too.
        this.information = information.replace("\r\n<ul>\r\n<li>", "<br />").replace("\r\n", "<br />");
    }

    @Override
    public int compareTo(MapPoint another) {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Prints only the id, title and coordinates; the contact and text fields are left out.
        return "MapPoint [id=" + id + ", title=" + title + ", latitude=" + latitude + ", longitude="
                + longitude + "]";
    }

    public String getLink() {
        // A non-empty link gets a fixed prefix. A null or empty link falls back to getSite(),
        // which has its own placeholder, so the result is never null.
        return link!=null&&!link.equalsIgnoreCase("")?"autoguide.example"+link:getSite();
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPhones() {
        return phones!=null&&!phones.equalsIgnoreCase("")?phones:"Телефоны отсутствуют";
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getAddress() {
        // Unlike the other text getters, a missing address gives an empty string rather than a
        // message.
        return address!=null&&!address.equalsIgnoreCase("")?address:"";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSite() {
        return site!=null&&!site.equalsIgnoreCase("")?site:"Сайт отсутствует";
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTime_work() {
        return time_work!=null&&!time_work.equalsIgnoreCase("")?time_work:"Точное время работы не известно";
    }

    public void setTime_work(String time_work) {
        this.time_work = time_work;
    }

    public String getDescription() {
        // The constructor never leaves this null. setDescription stores its argument as given,
        // without the line-break conversion, so only that setter can lead to the placeholder for a
        // null value.
        return description!=null&&!description.equalsIgnoreCase("")?description:"Описание временно отутствует";
    }

    public void setDescription(String description) {
        // No "<br />" conversion is done here, unlike in the constructor.
        this.description = description;
    }

    public String getInformation() {
        return information!=null&&!information.equalsIgnoreCase("")?information:"Информация временно отсутствует";
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
