/*
 * Turns JSON text into typed objects with Gson. The constructor stores a sample instance of the
 * target type. parseJsonObjectToClass reads that instance's runtime class to choose what Gson
 * builds, while parseJsonArrayToList gets its target type from a TypeToken. One Gson instance is
 * made per parser and shared by both methods.
 */
package com.torvovel.patientapp.genericparser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This is a generic class to parse a String response, which has to be in Json format, into the object of the given class.
 *
 */
public class GeneralParser<T> {

    /**
     * Created once in the constructor and reused by every parse call on this parser.
     */
    private Gson gson;
    /**
     * Only the runtime class of this instance is used; its field values are never read, so an
     * empty instance is enough.
     */
    private T className;


    /**
     * Constructor to initialize the parser for class T
     *
     * @param className an instance of the class into which the String response is to be converted
     */
    public GeneralParser(T className) {
        this.className = className;
        gson = new Gson();
    }

	/*############################## GETTER AND SETTER ##################################*/

    public T getClassName() {
        return className;
    }

    /**
     * Replacing the sample changes the class that later single-object parses produce.
     */
    public void setClassName(T className) {
        this.className = className;
    }

	/*############################## METHODS ##################################*/

    /**
     * This method is used to convert the string response into an object of type T.
     * It converts one String response into one Object of type T
     * It is useful when you are expecting one object response from server request<br>
     * Example: -<br>
     *          GeneralParser<LoginDetail> parser=new GeneralParser<LoginDetail>(new LoginDetail());<br>
     *          LoginDetail loginDetail=parser.parseJsonObjectToClass(callBack.response);
     * @param responseString Response from the server in string format. This method will
     *                       convert this string to class object of type T and return it
     * @return object of class T after parsing the response string.
     */
    public T parseJsonObjectToClass(String responseString) {
        // getClass() returns the runtime class, so a subclass instance given as the sample yields
        // that subclass. A null sample makes this line throw NullPointerException, and a null
        // responseString makes Gson return null.
        return (T) gson.fromJson(responseString, getClassName().getClass());
    }

    /**
     * This method is used to convert the string response into an array list.
     * It is useful when you are expecting list of objects response from server request<br>
     * Example: -<br>
     *         GeneralParser<LoginDetail> parser=new GeneralParser<LoginDetail>(new LoginDetail());<br>
     *         ArrayList<LoginDetail> loginDetail=parser.parseJsonArrayToList(callBack.response);
     * @param responseString Response from the server in string format. This method will
     *                       convert this string to an arraylist and return it
     * @return ArrayList after parsing the response string.
     */
    public ArrayList<T> parseJsonArrayToList(String responseString) {
        Type listType = TypeToken.getParameterized(ArrayList.class, getClassName().getClass())
                .getType();
        return gson.fromJson(responseString, listType);
    }
}
