/*
 * Persists two version strings, one for copied resources and one for the downloaded jar, each as
 * its own small file named resVersion or jarVersion in the official directory from
 * EnvironmentTool. Every getter and updater goes through one shared read or write helper, so both
 * values follow the same path rule.
 */
package com.frame.appTest.frame.iteration.tools;

import com.frame.appTest.frame.base.ToolsObjectBase;

/**
 * 记录已拷贝资源和已下载jar包的版本号，存在正式目录下
 */
public class SystemVersionTool extends ToolsObjectBase {

    public String getResVersion() {
        return readVersion("resVersion");
    }

    public void updateResVersion(String version) {
        writeVersion("resVersion", version);
    }

    public String getJarVersion() {
        return readVersion("jarVersion");
    }

    public void updateJarVersion(String version) {
        writeVersion("jarVersion", version);
    }

    private String readVersion(String name) {
        FileTool tool = new FileTool();
        tool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + name);
        // A failed read yields an empty string rather than null, and stored content is trimmed of
        // surrounding whitespace before it is compared by callers.
        return tool.read() ? tool.getFileContent().trim() : "";
    }

    private void writeVersion(String name, String version) {
        FileTool tool = new FileTool();
        tool.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/" + name);
        tool.setFileContent(version);
        tool.write();
    }
}
