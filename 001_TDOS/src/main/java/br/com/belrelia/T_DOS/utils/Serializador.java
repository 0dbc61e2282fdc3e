package br.com.belrelia.T_DOS.utils;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.UpperCase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Turns objects into delimited text through reflection. Work runs on a thread pool, and
 * consumePool joins the results in a fixed order.
 */
public class Serializador {

    private final String DELIMITADOR;
    private List<Future<String>> futureObjs;
    private Map<Integer, List<Future<String>>> objectsMap;
    private ExecutorService pool;
    private DecimalFormat decimalFormatter = new DecimalFormat("0.00");
    /**
     * Reconfigured for each date field, so formatDate is synchronized to keep applyPattern and
     * format together across pool threads.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat();

    public Serializador(String delimitador) {

        // Forces '.' as the decimal separator whatever the locale, e.g. 1234.5 becomes "1234.50".
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');

        DELIMITADOR = delimitador;
        futureObjs = new ArrayList<>();
        pool = Executors.newCachedThreadPool();
        objectsMap = new HashMap<>();
        decimalFormatter.setDecimalFormatSymbols(simbolos);
    }

    public String serializeObjs(List<? extends Object> list) throws Exception {
        StringBuilder dataSerialized = new StringBuilder();
        for (Object obj : list) {
            dataSerialized.append(serializeObj(obj));
        }
        return dataSerialized.toString();
    }

    public String serializeObj(Object obj) throws Exception {
        return serializeObj(obj, null, null);
    }

    /**
     * Faz a serialização do objeto atual e seus respectivos atributos em uma String
     * única utilizando :
     * <p>
     * - Introspecção Java -> Obtenção dos atributos da classe e de seus
     * campos caso possua mais de um atributo declarado
     * <p>
     * - Recursividade -> cada atributo é serializado pelo mesmo método
     * <p>
     * - Delimitação de campos através do delimitador informado no construtor
     *
     * @param obj
     * @return string serializada / parseada do objeto
     * @throws Exception
     */
    private String serializeObj(Object obj, Field field, Class<?> superClazz) throws Exception {

        StringBuilder objSerialized = new StringBuilder();

        // Ignored fields and logical nulls add nothing, not even a delimiter. A plain null,
        // handled below, still adds an empty field.
        if (ValidatorSerializador.hasToBeIgnored(field, superClazz) || ValidatorSerializador.isLogicalNull(obj)) {
            // pula para a próxima iteração (caso ele deva ser ignorado)

        } else if (obj != null) {

            Class<?> clazz = obj.getClass();

            if (ValidatorSerializador.isPrimitivo(clazz) || clazz.isEnum()) {
                // retornando o valor para String formatando decimais com (.)
                objSerialized.append(serializarTiposPrimitivos(obj, clazz, field));

            } else if (Collection.class.isAssignableFrom(clazz)) {
                objSerialized.append(serializarArr(clazz, obj));

            } else {
                // identificação dos atributos da classe
                ArrayList<Field> fields = new ArrayList<>(Arrays.asList(clazz.getDeclaredFields()));
                for (Field attr : fields) {
                    // obtendo o conteudo do atributo
                    attr.setAccessible(true);
                    objSerialized.append(serializeObj(attr.get(obj), attr, clazz));
                }
                // A text ending in "||" is closed as a record: the last two characters are dropped
                // and a line separator is added, so "A||B||" becomes "A||B" plus a newline.
                // Objects treated as multiple fields keep the delimiter and continue their
                // parent's line.
                if (!ValidatorSerializador.isMultipleFields(field, superClazz) && objSerialized.length() != 0 &&
                        objSerialized.toString().endsWith("||")) {
                    objSerialized.deleteCharAt(objSerialized.length() - 1);
                    objSerialized.deleteCharAt(objSerialized.length() - 1);
                    objSerialized.append(System.lineSeparator());
                }
            }

        } else {
            // valores nulos serão retornados em branco
            objSerialized.append(serializarTiposPrimitivos(""));
        }

        return objSerialized.toString();
    }

    private String serializarArr(Class<?> clazz, Object obj) throws Exception {
        // Collections are read by index, so each one must be a List.
        List<?> list = (List<?>) obj;
        StringBuilder arrSerializado = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            arrSerializado.append(serializeObj(object, null, clazz));
            if (arrSerializado.length() > 0 && object != null && ValidatorSerializador.isPrimitivo(object.getClass())) {
                // string must not ends with '||' just like serialized objs
                arrSerializado.deleteCharAt(arrSerializado.length() - 1)
                        .deleteCharAt(arrSerializado.length() - 1);
                arrSerializado.append(System.lineSeparator());
            }
        }

        return arrSerializado.toString();
    }

    /**
     * TIPOS PRIMITIVOS E SEUS DERIVADOS ESTÃO SENDO TRATADOS COMO STRINGS
     *
     * @param obj
     * @return String
     */
    private String serializarTiposPrimitivos(Object obj) {
        return serializarTiposPrimitivos(obj, Object.class, null);
    }

    private String serializarTiposPrimitivos(Object obj, Class<?> clazz, Field field) {
        String objToString = obj.toString();
        // These checks run in sequence and a later match overrides an earlier one. Dates use the
        // field's pattern, doubles use two decimals, and EnumSerializable uses serialize().
        if (clazz.equals(Date.class) || clazz.equals(java.sql.Date.class)) {
            objToString = formatDate(obj, clazz, field);
        }

        if (clazz.equals(Double.class) || clazz.equals(double.class)) {
            synchronized (decimalFormatter) { objToString = decimalFormatter.format(obj); }
        }

        if (EnumSerializable.class.isAssignableFrom(clazz)) {
            objToString = ((EnumSerializable) obj).serialize();
        }

        // Trims the value and collapses runs of whitespace, so " a\n b " becomes "a b". Line
        // breaks inside a value therefore never split a record.
        objToString = objToString.trim().replaceAll("\\s+", " ");

        objToString = isUpper(obj, clazz, field) && objToString != null
                ? objToString.toUpperCase() : objToString;

        return objToString.concat(this.DELIMITADOR);
    }

    private synchronized boolean isUpper(Object obj, Class<?> clazz, Field field) {
        return field != null && field.getAnnotation(UpperCase.class) != null;
    }

    private synchronized String formatDate(Object obj, Class<?> clazz, Field field) {
        try {
            // The pattern comes from the field's first declared annotation, either @DateType
            // itself or an annotation carrying @DateType. A date with no field, a field with no
            // annotations or one whose first annotation is neither uses "dd/MM/yy HH:mm".
            java.lang.annotation.Annotation annotation =
                    (field != null ? field.getDeclaredAnnotations() : new Annotation[0])[0];
            Class<? extends Annotation> annotationType = annotation.annotationType();
            DateType dateType = annotationType.isAssignableFrom(DateType.class)
                    ? (DateType) annotation
                    : annotationType.getAnnotation(DateType.class);

            dateFormatter.applyPattern(dateType != null ? dateType.pattern() : "dd/MM/yy HH:mm");
        } catch (ArrayIndexOutOfBoundsException e) {
            dateFormatter.applyPattern("dd/MM/yy HH:mm");
        }
        return dateFormatter.format(obj);
    }


    /**
     * Pools the object and its serialized data into global data stream
     *
     * @param obj
     */
    public void submitToPool(Object obj) {
        submitToPool(futureObjs, obj);
    }

    /**
     * Pools the object and its serialized data into given data stream key
     *
     * @param obj
     * @param sequencia
     */
    public void submitToPool(Object obj, Integer sequencia) {

        // Each sequence key gets its own list, created the first time that key is used.
        boolean isNewStream = !objectsMap.containsKey(sequencia);

        List<Future<String>> futureObjs  = isNewStream ? new ArrayList<>() : objectsMap.get(sequencia);

        if (isNewStream) { // just insert if new key
            objectsMap.put(sequencia, futureObjs);
        }

        submitToPool(futureObjs, obj);
    }

    /**
     * Pools the object and its serialized data into given data stream (futureObjs)
     *
     * @param futureObjs
     * @param obj
     */
    private void submitToPool(List<Future<String>> futureObjs, Object obj) {
        // The object's fields are read when the task runs, not when it is submitted, so obj must
        // not change before consumePool.
        futureObjs.add(pool.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return serializeObj(obj);
            }
        }));
    }

    /**
     * Consume ALL data futures (in correct order) into a string builder.
     *
     * @return serialized data pooled
     * @throws InterruptedException
     */
    public String consumePool() throws InterruptedException {
        StringBuilder builder = new StringBuilder();
        try {


            // first, we get the global data stream
            for (Future<String> futureObj : futureObjs) {
                // The global stream is always written before any sequenced stream.
                builder.append(futureObj.get());
            }

            // second, we create a tree in order to get the sequenced data in correct order (if exists)
            Map<Integer, List<Future<String>>> treeMap = new TreeMap<>(objectsMap);
            Set<Integer> sequencias = treeMap.keySet();

            // builds the sequenced data in correct order (sequencial)
            for (Integer sequencia : sequencias) {
                for (Future<String> futureObj : treeMap.get(sequencia)) {
                    builder.append(futureObj.get());
                }
            }
        } catch (ExecutionException e) {
            // A failed task ends consumption and its error is passed on to the caller.
            throw new IllegalStateException(e.getCause());
        }

        // The streams are cleared only after a fully successful consume.
        ValidatorSerializador.reset();
        futureObjs.clear();
        objectsMap.clear();

        return builder.toString().trim();
    }
}
