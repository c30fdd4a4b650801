/*
 * Static helpers that turn configuration strings into Android values: a relative file path becomes
 * a Bitmap, and a color string becomes a color int. Both return null for null or empty input. Both
 * also catch any exception, log it through the UI log business object, and return null instead of
 * throwing.
 */
package com.frame.abs.ui.iteration.control.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UILogManagement;

public class ImageTool extends ToolsObjectBase {

    public static Bitmap decodeFile(String szFilePaht){
        try{
            Bitmap pBitmap = null;
            if(szFilePaht!=null&&szFilePaht.length()!=0){
                // The path is joined with "/" onto the environment's official directory, so
                // "img/a.png" is read from that directory plus "/img/a.png".
                pBitmap = BitmapFactory.decodeFile(EnvironmentTool.getInstance().getOfficialDir()+"/"+szFilePaht);
            }
            return pBitmap;
        } catch (Exception e) {
            UILogManagement pUILogManagement = (UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pUILogManagement.LogPrintln("ImageTool", "decodeFile", "1", "1", e.toString());
        }
        return null;
    }

    public static Integer parseColor(String szColor){
        try{
            Integer pColor = null;
            if(szColor!=null&&szColor.length()!=0){
                // The literal text "null" is treated like missing input, so it never reaches
                // Color.parseColor.
                if(szColor.equals("null")){
                    return pColor;
                }
                pColor = Color.parseColor(szColor);
            }
            return pColor;
        } catch (Exception e) {
            UILogManagement pUILogManagement = (UILogManagement) FactoryUI.getInstance().getBussiness(UIKeyDefine.UILogManagement);
            pUILogManagement.LogPrintln("ImageTool", "parseColor", "1", "1", e.toString());
        }
        return null;
    }

}
