/*
 * Turns JSON array text from the server into lists of model objects, with one static method per
 * response shape and no shared state. Each method parses the whole string as a JSONArray, builds
 * one model per element by reading fixed, case-sensitive keys, and returns the list in array
 * order. An empty array gives an empty list. Any JSONException, such as bad text, an absent key or
 * a value of the wrong type, drops the partly built list, prints the stack trace and returns null,
 * so callers must check for null before using the result.
 */
package com.torvezo.maska.pooyamaskan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper  {
    /**
     * Fills each ProjectModel through its setters from "Id" and "Name"; ListProjectActivity treats
     * a null result the same as an empty list.
     */
    public static ArrayList<ProjectModel> Projects(String Json)
    {
        try {
            ArrayList<ProjectModel> Projects =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            // Indexing from 0 up to length keeps the server's order, which the list screens then
            // show unchanged.
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                ProjectModel model=new ProjectModel();
                model.setId(o.getInt("Id"));
                model.setName(o.getString("Name"));
                Projects.add(model);
            }
            return Projects;
        } catch (JSONException e) {
            e.printStackTrace();
            // One bad element discards every element parsed before it, because the partly filled
            // list is never returned.
            return null;
        }
    }
    /**
     * Every key here is required, and the JSON null check used in CheckMabalegh is absent, so a
     * null under one of the numeric keys ends the whole parse with null.
     */
    public static ArrayList<VariziModel> Varizi(String Json)
    {
        try {
            ArrayList<VariziModel> Varizi =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                VariziModel model=new VariziModel();
                model.MemberID=o.getLong("MemberID");
                model.DateVariz=o.getString("DateVariz");
                model.MabFishCheck=o.getLong("MabFishCheck");
                model.ShFishCheck=o.getString("ShFishCheck");
                model.NameBank=o.getString("NameBank");
                model.NameProject=o.getString("NameProject");
                model.Score=o.getString("Score");
                // ModdateVariz and IDTypeMab are read as int while the money and id fields are
                // read as long, so the model's field types must match these getters.
                model.ModdateVariz=o.getInt("ModdateVariz");
                model.TypeMab=o.getString("TypeMab");
                model.IDTypeMab=o.getInt("IDTypeMab");
                model.IDMab=o.getLong("IDMab");
                model.DateMoasser=o.getString("DateMoasser");
                Varizi.add(model);
            }
            return Varizi;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * The first fourteen fields are copied as-is; only ShPersoneli and BirthDate get the JSON-null
     * handling below.
     */
    public static ArrayList<EditProfileModel> EditProfile(String Json)
    {
        try {
            ArrayList<EditProfileModel> EditProfile =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                EditProfileModel model=new EditProfileModel();
                model.MemberID=o.getLong("MemberID");
                model.ShParvandeh=o.getString("ShParvandeh");
                model.NameOzv=o.getString("NameOzv");
                model.Family=o.getString("Family");
                model.FatherName=o.getString("FatherName");
                model.ShSh=o.getString("ShSh");
                model.CodeMelli=o.getString("CodeMelli");
                model.Mobile=o.getString("Mobile");
                model.Tel=o.getString("Tel");
                model.PublishDate=o.getString("PublishDate");
                model.CodeOzviyat=o.getString("CodeOzviyat");
                model.CodePosti=o.getString("CodePosti");
                model.Email=o.getString("Email");
                model.Address=o.getString("Address");
                // JSON nulls come back from getString as the text "null"
                model.ShPersoneli=o.getString("ShPersoneli").equals("null")?"":""+o.getString("ShPersoneli");
                // The key read is "BirthDate", but the value is stored in the Birthday field; a
                // JSON null becomes an empty string, as with ShPersoneli.
                model.Birthday=o.getString("BirthDate").equals("null")?"":""+o.getString("BirthDate");
                EditProfile.add(model);
            }
            return EditProfile;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * AttachementID and MemberID are read as int here, while the other methods read MemberID as
     * long or string, so each model keeps its own type for it.
     */
    public static ArrayList<DownloadModel> Download(String Json)
    {
        try {
            ArrayList<DownloadModel> Download =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                DownloadModel model=new DownloadModel();
                model.AttachementID=o.getInt("AttachementID");
                model.MemberID=o.getInt("MemberID");
                model.DateErsal=o.getString("DateErsal");
                model.Comments=o.getString("Comments");
                model.DownloadLink=o.getString("DownloadLink");
                Download.add(model);
            }
            return Download;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * The member id key is spelled "MemberId" here; since lookups are case-sensitive, a response
     * that sends "MemberID" for this call fails and returns null.
     */
    public static ArrayList<StateProjectModel> StateProject(String Json)
    {
        try {
            ArrayList<StateProjectModel> StateProject =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                StateProjectModel model=new StateProjectModel();
                model.RowNumber=o.getLong("RowNumber");
                model.ScoreID=o.getLong("ScoreID");
                model.MemberID=o.getLong("MemberId");
                model.DateMohasebeh=o.getString("DateMohasebeh");
                model.NameProject=o.getString("NameProject");
                model.SumVarizi=o.getLong("SumVarizi");
                model.ScoreVarizi=o.getString("ScoreVarizi");
                model.ScoreParameters=o.getString("ScoreParameters");
                model.SumScore=o.getString("SumScore");
                model.Rotbeh=o.getString("Rotbeh");
                StateProject.add(model);
            }
            return StateProject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Shares its first twelve keys with Varizi and adds RowNumber at the front, plus four check
     * fields that may be JSON null.
     */
    public static ArrayList<CheckMablaghModel> CheckMabalegh(String Json)
    {
        try {
            ArrayList<CheckMablaghModel> CheckMabalegh =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                CheckMablaghModel model=new CheckMablaghModel();
                model.RowNumber=o.getLong("RowNumber");
                model.MemberID=o.getLong("MemberID");
                model.DateVariz=o.getString("DateVariz");
                model.MabFishCheck=o.getLong("MabFishCheck");
                model.ShFishCheck=o.getString("ShFishCheck");
                model.NameBank=o.getString("NameBank");
                model.NameProject=o.getString("NameProject");
                model.Score=o.getString("Score");
                model.ModdateVariz=o.getInt("ModdateVariz");
                model.TypeMab=o.getString("TypeMab");
                model.IDTypeMab=o.getInt("IDTypeMab");
                model.IDMab=o.getLong("IDMab");
                // JSONObject.NULL equals null, so these detect JSON nulls
                model.IDCheck=( o.get("IDCheck").equals(null)?0:o.getInt("IDCheck"));
                // o.get still requires each key to be present; only its value may be null. For
                // example, {"IDCheck":null,"TayidShode":null,"Sharh":null,"CheckDate":null} gives
                // 0, false, "" and "".
                model.TayidShode=( o.get("TayidShode").equals(null)?false:o.getBoolean("TayidShode"));
                model.Sharh=( o.get("Sharh").equals(null)?"":o.getString("Sharh"));
                model.CheckDate=( o.get("CheckDate").equals(null)?"":o.getString("CheckDate"));
                CheckMabalegh.add(model);
            }
            return CheckMabalegh;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * The server key "Image" is stored in the model's Img field; the other two keys map to fields
     * of the same name.
     */
    public static ArrayList<NavigationProfileModel> NavigationProfile(String Json)
    {
        try {
            ArrayList<NavigationProfileModel> navmodel =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                NavigationProfileModel model=new NavigationProfileModel();
                model.FullName=o.getString("FullName");
                model.Img=o.getString("Image");
                model.ShParvandeh=o.getString("ShParvandeh");
                navmodel.add(model);
            }
            return navmodel;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Price is kept as a string, not parsed as a number, so any formatting is left to the screen
     * that shows it.
     */
    public static ArrayList<LoginModel> Login(String Json)
    {
        try {
            ArrayList<LoginModel> Login =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                LoginModel model=new LoginModel();
                model.Message=o.getString("Message");
                model.Price=o.getString("Price");
                model.Token=o.getString("Token");
                Login.add(model);
            }
            return Login;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * MemberID is read as a string here, and Result must be a boolean value or the whole call
     * returns null.
     */
    public static ArrayList<CheckPayModel> CheckPay(String Json)
    {
        try {
            ArrayList<CheckPayModel> CheckPay =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                CheckPayModel model=new CheckPayModel();
                model.MemberID=o.getString("MemberID");
                model.Result=o.getBoolean("Result");
                CheckPay.add(model);
            }
            return CheckPay;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Exist is a required boolean; the other three fields are copied as strings for the update
     * prompt.
     */
    public static ArrayList<APKNewVersionModel> NewVersion(String Json)
    {
        try {
            ArrayList<APKNewVersionModel> NewVersion =new ArrayList<>();
            JSONArray list=new JSONArray(Json);
            for(int i=0; i<list.length();i++)
            {
                JSONObject o=list.getJSONObject(i);
                APKNewVersionModel model=new APKNewVersionModel();
                model.Changes=o.getString("Changes");
                model.FileName=o.getString("FileName");
                model.DownloadUrl=o.getString("DownloadUrl");
                model.Exist=o.getBoolean("Exist");
                NewVersion.add(model);
            }
            return NewVersion;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
