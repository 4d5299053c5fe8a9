/*
 * Extracts a zip archive into a directory, either synchronously or as an Rx Observable. The
 * Observable wraps the File overload, which opens a stream and hands it to the InputStream
 * overload that does the work. An optional Observer gets each extracted regular file through
 * onNext, then onComplete on success or onError on an IOException, and the Boolean result reports
 * the same outcome.
 */
package com.bralevo.unified.commons

import com.bralevo.unified.utils.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

object ZipUtils {
    @JvmOverloads
    fun unpackZipObservable(zipFile: File, destDir: File, unzipObserver: Observer<File>? = null): Observable<File> = Observable.create<File>() { emitter ->
        val result = unpackZip(zipFile, destDir, unzipObserver)
        // Emits the source zip file once, not the extracted files, which reach only unzipObserver.
        if (!emitter.isDisposed) {
            if (result) {
                emitter.onNext(zipFile)
                emitter.onComplete()
            } else {
                emitter.onError(ZipException("Can't unzip file ${zipFile.absolutePath}"))
            }
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmOverloads
    fun unpackZip(zipFile: File?, destDir: File, unzipObserver: Observer<File>? = null): Boolean {
        var fis : InputStream;
        try {
            // A missing file is reported only through the false return, and unzipObserver is not
            // notified.
            fis = FileInputStream(zipFile)
            return unpackZip(fis, destDir, unzipObserver)
        } catch (e: FileNotFoundException) {
            Logger.e(e)
            return false
        }
    }

    @JvmOverloads
    fun unpackZip(zipFile: InputStream?, destDir: File, unzipObserver: Observer<File>? = null): Boolean {
        val buffer : ByteArray = ByteArray(1024);
        try {
            //create target directory if not exists
            if(!destDir.exists()){
                destDir.mkdir();
            }

            //get the zip file content
            val zis : ZipInputStream = ZipInputStream(zipFile);
            //get the zipped file list entry
            var ze : ZipEntry? = zis.getNextEntry();

            while (ze != null){
                val fileName = ze.name;
                val newFile = File(destDir, fileName);
                // reject entries that would be extracted outside of the target directory
                val destPath = destDir.canonicalPath
                val entryPath = newFile.canonicalPath
                if (entryPath != destPath && !entryPath.startsWith(destPath + File.separator)) {
                    // ZipException is an IOException, so it is caught below: extraction stops,
                    // files already written stay on disk, and the method returns false.
                    throw ZipException("Entry is outside of the target dir: $fileName")
                }
                Logger.i("Zip","file unzip : "+ newFile.getAbsoluteFile());

                //create directories for sub directories in zip
                if (ze.isDirectory){
                    newFile.mkdirs()
                    ze = zis.getNextEntry();
                    continue
                }
                // A file entry can come before any directory entry for its folder, so its parent
                // directories are created here as well.
                newFile.getParentFile().mkdirs()

                val fos = FileOutputStream(newFile);

                var len = zis.read(buffer);
                // read returns -1 at the end of the current entry, which ends the copy.
                while(len > 0) {
                    fos.write(buffer, 0, len);
                    len = zis.read(buffer);
                }

                fos.close();
                unzipObserver?.onNext(newFile)
                ze = zis.getNextEntry();
            }

            zis.closeEntry();
            zis.close();
            unzipObserver?.onComplete()
            return true;

        } catch (e : IOException){
            unzipObserver?.onError(e)
            e.printStackTrace();
        }
        return false;
    }
}
